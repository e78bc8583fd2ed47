/*
 * Holds one DAO for each of thirteen entity types, all sharing one database handle. The
 * constructor clones each entity's config from the master's map, so that every session gets its
 * own identity cache of the requested type. It then builds each DAO on its clone and registers the
 * DAO with the base class under its entity class. clear empties every cache at once, and the
 * getters return the same DAO instances for the whole life of the session.
 */
package org.soldalio.newbible.dao.model;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * These are per-session copies of the master's configs. Each holds the identity scope that
     * clear() empties.
     */
    private final DaoConfig bookSpanDaoConfig;
    private final DaoConfig cchapterDaoConfig;
    private final DaoConfig chapterDaoConfig;
    private final DaoConfig commentsDaoConfig;
    private final DaoConfig dailyVerseDaoConfig;
    private final DaoConfig folderDaoConfig;
    private final DaoConfig noteDaoConfig;
    private final DaoConfig planDaoConfig;
    private final DaoConfig planChapterDayDaoConfig;
    private final DaoConfig planDayDaoConfig;
    private final DaoConfig statPageDaoConfig;
    private final DaoConfig textDaoConfig;
    private final DaoConfig textSpanDaoConfig;

    /**
     * Created once in the constructor and shared by every caller of the matching getter.
     */
    private final BookSpanDao bookSpanDao;
    private final CchapterDao cchapterDao;
    private final ChapterDao chapterDao;
    private final CommentsDao commentsDao;
    private final DailyVerseDao dailyVerseDao;
    private final FolderDao folderDao;
    private final NoteDao noteDao;
    private final PlanDao planDao;
    private final PlanChapterDayDao planChapterDayDao;
    private final PlanDayDao planDayDao;
    private final StatPageDao statPageDao;
    private final TextDao textDao;
    private final TextSpanDao textSpanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base class keeps the database handle that all DAOs of this session use.
        super(db);

        // Cloning keeps this session's identity scope off the master's shared config, so two
        // sessions never hand out the same cached objects. The map must contain every DAO class
        // listed here, or get returns null and the clone call throws.
        bookSpanDaoConfig = daoConfigMap.get(BookSpanDao.class).clone();
        // With IdentityScopeType.Session this creates an entity cache keyed by id. With None no
        // cache is created.
        bookSpanDaoConfig.initIdentityScope(type);

        cchapterDaoConfig = daoConfigMap.get(CchapterDao.class).clone();
        cchapterDaoConfig.initIdentityScope(type);

        chapterDaoConfig = daoConfigMap.get(ChapterDao.class).clone();
        chapterDaoConfig.initIdentityScope(type);

        commentsDaoConfig = daoConfigMap.get(CommentsDao.class).clone();
        commentsDaoConfig.initIdentityScope(type);

        dailyVerseDaoConfig = daoConfigMap.get(DailyVerseDao.class).clone();
        dailyVerseDaoConfig.initIdentityScope(type);

        folderDaoConfig = daoConfigMap.get(FolderDao.class).clone();
        folderDaoConfig.initIdentityScope(type);

        noteDaoConfig = daoConfigMap.get(NoteDao.class).clone();
        noteDaoConfig.initIdentityScope(type);

        planDaoConfig = daoConfigMap.get(PlanDao.class).clone();
        planDaoConfig.initIdentityScope(type);

        planChapterDayDaoConfig = daoConfigMap.get(PlanChapterDayDao.class).clone();
        planChapterDayDaoConfig.initIdentityScope(type);

        planDayDaoConfig = daoConfigMap.get(PlanDayDao.class).clone();
        planDayDaoConfig.initIdentityScope(type);

        statPageDaoConfig = daoConfigMap.get(StatPageDao.class).clone();
        statPageDaoConfig.initIdentityScope(type);

        textDaoConfig = daoConfigMap.get(TextDao.class).clone();
        textDaoConfig.initIdentityScope(type);

        textSpanDaoConfig = daoConfigMap.get(TextSpanDao.class).clone();
        textSpanDaoConfig.initIdentityScope(type);

        // The DAOs are built only after all configs are initialized, because each takes its config
        // plus this session as arguments.
        bookSpanDao = new BookSpanDao(bookSpanDaoConfig, this);
        cchapterDao = new CchapterDao(cchapterDaoConfig, this);
        chapterDao = new ChapterDao(chapterDaoConfig, this);
        commentsDao = new CommentsDao(commentsDaoConfig, this);
        dailyVerseDao = new DailyVerseDao(dailyVerseDaoConfig, this);
        folderDao = new FolderDao(folderDaoConfig, this);
        noteDao = new NoteDao(noteDaoConfig, this);
        planDao = new PlanDao(planDaoConfig, this);
        planChapterDayDao = new PlanChapterDayDao(planChapterDayDaoConfig, this);
        planDayDao = new PlanDayDao(planDayDaoConfig, this);
        statPageDao = new StatPageDao(statPageDaoConfig, this);
        textDao = new TextDao(textDaoConfig, this);
        textSpanDao = new TextSpanDao(textSpanDaoConfig, this);

        // Maps each entity class to its DAO, so the base class's generic methods, such as
        // insert(entity), can pick the DAO from the object's class.
        registerDao(BookSpan.class, bookSpanDao);
        registerDao(Cchapter.class, cchapterDao);
        registerDao(Chapter.class, chapterDao);
        registerDao(Comments.class, commentsDao);
        registerDao(DailyVerse.class, dailyVerseDao);
        registerDao(Folder.class, folderDao);
        registerDao(Note.class, noteDao);
        registerDao(Plan.class, planDao);
        registerDao(PlanChapterDay.class, planChapterDayDao);
        registerDao(PlanDay.class, planDayDao);
        registerDao(StatPage.class, statPageDao);
        registerDao(Text.class, textDao);
        registerDao(TextSpan.class, textSpanDao);
    }
    
    /**
     * Empties every table's identity cache, so later loads build fresh objects from the database.
     * Objects already held by callers are not changed.
     */
    public void clear() {
        bookSpanDaoConfig.clearIdentityScope();
        cchapterDaoConfig.clearIdentityScope();
        chapterDaoConfig.clearIdentityScope();
        commentsDaoConfig.clearIdentityScope();
        dailyVerseDaoConfig.clearIdentityScope();
        folderDaoConfig.clearIdentityScope();
        noteDaoConfig.clearIdentityScope();
        planDaoConfig.clearIdentityScope();
        planChapterDayDaoConfig.clearIdentityScope();
        planDayDaoConfig.clearIdentityScope();
        statPageDaoConfig.clearIdentityScope();
        textDaoConfig.clearIdentityScope();
        textSpanDaoConfig.clearIdentityScope();
    }

    /**
     * The getters return the DAO built in the constructor and never create a new one.
     */
    public BookSpanDao getBookSpanDao() {
        return bookSpanDao;
    }

    public CchapterDao getCchapterDao() {
        return cchapterDao;
    }

    public ChapterDao getChapterDao() {
        return chapterDao;
    }

    public CommentsDao getCommentsDao() {
        return commentsDao;
    }

    /**
     * Returns the DAO whose identity cache is the dailyVerseDaoConfig clone made in the
     * constructor.
     */
    public DailyVerseDao getDailyVerseDao() {
        return dailyVerseDao;
    }

    public FolderDao getFolderDao() {
        return folderDao;
    }

    public NoteDao getNoteDao() {
        return noteDao;
    }

    public PlanDao getPlanDao() {
        return planDao;
    }

    public PlanChapterDayDao getPlanChapterDayDao() {
        return planChapterDayDao;
    }

    public PlanDayDao getPlanDayDao() {
        return planDayDao;
    }

    public StatPageDao getStatPageDao() {
        return statPageDao;
    }

    public TextDao getTextDao() {
        return textDao;
    }

    public TextSpanDao getTextSpanDao() {
        return textSpanDao;
    }

}
