/*
 * Holds one instance of each table DAO for a single session. The constructor copies every
 * DaoConfig from the master's map and gives each copy an identity scope of the requested type. It
 * then builds each DAO on its copy and registers the DAO under its entity class so the session's
 * generic entity methods can find it. The getters return those DAOs. Because each session owns its
 * own config copies, the identity scopes of one session are kept apart from those of another.
 */
package org.soldalio.newbible.dao.db;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;
import org.soldalio.newbible.dao.model.BookSpan;
import org.soldalio.newbible.dao.model.Cchapter;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.dao.model.Comments;
import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.dao.model.Folder;
import org.soldalio.newbible.dao.model.Note;
import org.soldalio.newbible.dao.model.Plan;
import org.soldalio.newbible.dao.model.PlanChapterDay;
import org.soldalio.newbible.dao.model.PlanDay;
import org.soldalio.newbible.dao.model.StatPage;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.dao.model.TextSpan;

/**
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master's configs; each one carries this session's identity scope.
     */
    private final DaoConfig textDaoConfig;
    private final DaoConfig chapterDaoConfig;
    private final DaoConfig folderDaoConfig;
    private final DaoConfig dailyVerseDaoConfig;
    private final DaoConfig planDaoConfig;
    private final DaoConfig planDayDaoConfig;
    private final DaoConfig planChapterDayDaoConfig;
    private final DaoConfig noteDaoConfig;
    private final DaoConfig statPageDaoConfig;
    private final DaoConfig textSpanDaoConfig;
    private final DaoConfig commentsDaoConfig;
    private final DaoConfig cchapterDaoConfig;
    private final DaoConfig bookSpanDaoConfig;

    /**
     * One DAO per table, built in the constructor and returned unchanged by the getters below.
     */
    private final TextDao textDao;
    private final ChapterDao chapterDao;
    private final FolderDao folderDao;
    private final DailyVerseDao dailyVerseDao;
    private final PlanDao planDao;
    private final PlanDayDao planDayDao;
    private final PlanChapterDayDao planChapterDayDao;
    private final NoteDao noteDao;
    private final StatPageDao statPageDao;
    private final TextSpanDao textSpanDao;
    private final CommentsDao commentsDao;
    private final CchapterDao cchapterDao;
    private final BookSpanDao bookSpanDao;

    /**
     * daoConfigMap must contain an entry for every DAO class used below, as the master's
     * constructor registers them. A missing entry makes get return null, and the clone call then
     * throws.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The config is cloned before initIdentityScope so that the scope attaches to this
        // session's copy and the shared config in the master's map is left as it was.
        textDaoConfig = daoConfigMap.get(TextDao.class).clone();
        textDaoConfig.initIdentityScope(type);

        chapterDaoConfig = daoConfigMap.get(ChapterDao.class).clone();
        chapterDaoConfig.initIdentityScope(type);

        folderDaoConfig = daoConfigMap.get(FolderDao.class).clone();
        folderDaoConfig.initIdentityScope(type);

        dailyVerseDaoConfig = daoConfigMap.get(DailyVerseDao.class).clone();
        dailyVerseDaoConfig.initIdentityScope(type);

        planDaoConfig = daoConfigMap.get(PlanDao.class).clone();
        planDaoConfig.initIdentityScope(type);

        planDayDaoConfig = daoConfigMap.get(PlanDayDao.class).clone();
        planDayDaoConfig.initIdentityScope(type);

        planChapterDayDaoConfig = daoConfigMap.get(PlanChapterDayDao.class).clone();
        planChapterDayDaoConfig.initIdentityScope(type);

        noteDaoConfig = daoConfigMap.get(NoteDao.class).clone();
        noteDaoConfig.initIdentityScope(type);

        statPageDaoConfig = daoConfigMap.get(StatPageDao.class).clone();
        statPageDaoConfig.initIdentityScope(type);

        textSpanDaoConfig = daoConfigMap.get(TextSpanDao.class).clone();
        textSpanDaoConfig.initIdentityScope(type);

        commentsDaoConfig = daoConfigMap.get(CommentsDao.class).clone();
        commentsDaoConfig.initIdentityScope(type);

        cchapterDaoConfig = daoConfigMap.get(CchapterDao.class).clone();
        cchapterDaoConfig.initIdentityScope(type);

        bookSpanDaoConfig = daoConfigMap.get(BookSpanDao.class).clone();
        bookSpanDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config is ready, because each DAO takes its config
        // plus this session, through which it can reach the session.
        textDao = new TextDao(textDaoConfig, this);
        chapterDao = new ChapterDao(chapterDaoConfig, this);
        folderDao = new FolderDao(folderDaoConfig, this);
        dailyVerseDao = new DailyVerseDao(dailyVerseDaoConfig, this);
        planDao = new PlanDao(planDaoConfig, this);
        planDayDao = new PlanDayDao(planDayDaoConfig, this);
        planChapterDayDao = new PlanChapterDayDao(planChapterDayDaoConfig, this);
        noteDao = new NoteDao(noteDaoConfig, this);
        statPageDao = new StatPageDao(statPageDaoConfig, this);
        textSpanDao = new TextSpanDao(textSpanDaoConfig, this);
        commentsDao = new CommentsDao(commentsDaoConfig, this);
        cchapterDao = new CchapterDao(cchapterDaoConfig, this);
        bookSpanDao = new BookSpanDao(bookSpanDaoConfig, this);

        // Maps each entity class to its DAO; AbstractDaoSession uses this mapping when an entity
        // is inserted, updated or loaded through the session by its class.
        registerDao(Text.class, textDao);
        registerDao(Chapter.class, chapterDao);
        registerDao(Folder.class, folderDao);
        registerDao(DailyVerse.class, dailyVerseDao);
        registerDao(Plan.class, planDao);
        registerDao(PlanDay.class, planDayDao);
        registerDao(PlanChapterDay.class, planChapterDayDao);
        registerDao(Note.class, noteDao);
        registerDao(StatPage.class, statPageDao);
        registerDao(TextSpan.class, textSpanDao);
        registerDao(Comments.class, commentsDao);
        registerDao(Cchapter.class, cchapterDao);
        registerDao(BookSpan.class, bookSpanDao);
    }

    /**
     * Returns the same TextDao instance on every call for the life of this session.
     */
    public TextDao getTextDao() {
        return textDao;
    }

    public ChapterDao getChapterDao() {
        return chapterDao;
    }

    public FolderDao getFolderDao() {
        return folderDao;
    }

    public DailyVerseDao getDailyVerseDao() {
        return dailyVerseDao;
    }

    public PlanDao getPlanDao() {
        return planDao;
    }

    public PlanDayDao getPlanDayDao() {
        return planDayDao;
    }

    public PlanChapterDayDao getPlanChapterDayDao() {
        return planChapterDayDao;
    }

    public NoteDao getNoteDao() {
        return noteDao;
    }

    public StatPageDao getStatPageDao() {
        return statPageDao;
    }

    public TextSpanDao getTextSpanDao() {
        return textSpanDao;
    }

    public CommentsDao getCommentsDao() {
        return commentsDao;
    }

    public CchapterDao getCchapterDao() {
        return cchapterDao;
    }

    /**
     * Like the other getters, it returns the instance built in the constructor; no DAO is created
     * lazily.
     */
    public BookSpanDao getBookSpanDao() {
        return bookSpanDao;
    }

}
