/*
 * Takes an in-memory snapshot of the user's data and writes it back later. getBackup reads notes,
 * synced texts, user-created daily verses, folders, plan export models, statistics pages and text
 * spans into the fields; setBackup restores each set through its matching service and then empties
 * the lists. getBackup must run first: before it the fields are null and setBackup fails on them.
 */
package org.soldalio.newbible.service.backup;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.dao.model.Folder;
import org.soldalio.newbible.dao.model.Note;
import org.soldalio.newbible.dao.model.StatPage;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.model.export.PlanExport;
import org.soldalio.newbible.model.export.TextSync;
import org.soldalio.newbible.service.db.DailyVerseDBService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.FolderDBService;
import org.soldalio.newbible.service.db.NoteDBService;
import org.soldalio.newbible.service.db.PlanDBService;
import org.soldalio.newbible.service.db.StatisticsDBService;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.service.db.TextSpanDBService;
import org.soldalio.newbible.service.sync.SyncPlansService;

public class BackupService {

	private List<Note> dbNoteList;
	private List<TextSync> dbTextList;
	private List<DailyVerse> dbDailyVerseList;
	private List<Folder> dbFolderList;
	private List<PlanExport> dbPlanList;
	private List<StatPage> dbStatPageList;
	private List<TextSpan> dbTextSpanList;


	/**
	 * Each call replaces the whole previous snapshot. Only daily verses whose user_create column
	 * is 1 are taken, and plans come from the values of the export map, copied into a new list.
	 */
	public void getBackup() {
		NoteDBService noteDBService = DaoServiceFactory.getInstance().getService(NoteDBService.class);
		TextDBService textDBService = DaoServiceFactory.getInstance().getService(TextDBService.class);
		DailyVerseDBService dailyVerseDBService = DaoServiceFactory.getInstance().getService(DailyVerseDBService.class);
		FolderDBService folderDBService = DaoServiceFactory.getInstance().getService(FolderDBService.class);
		PlanDBService planDBService = DaoServiceFactory.getInstance().getService(PlanDBService.class);
		StatisticsDBService statisticsDBService = DaoServiceFactory.getInstance().getService(StatisticsDBService.class);
		TextSpanDBService textSpanDBService = DaoServiceFactory.getInstance().getService(TextSpanDBService.class);

		dbNoteList = noteDBService.readSortAllList();
		dbTextList = textDBService.readAllSyncList();
		dbDailyVerseList = dailyVerseDBService.readAllUserList();
		dbFolderList = folderDBService.readAllList();
		dbPlanList = new ArrayList<>(planDBService.getExportModels().values());
		dbStatPageList = statisticsDBService.readAllList();
		dbTextSpanList = textSpanDBService.readAllList();
	}

	public void setBackup() {
		NoteDBService noteDBService = DaoServiceFactory.getInstance().getService(NoteDBService.class);
		TextDBService textDBService = DaoServiceFactory.getInstance().getService(TextDBService.class);
		DailyVerseDBService dailyVerseDBService = DaoServiceFactory.getInstance().getService(DailyVerseDBService.class);
		FolderDBService folderDBService = DaoServiceFactory.getInstance().getService(FolderDBService.class);
		SyncPlansService syncPlansService = new SyncPlansService();
		StatisticsDBService statisticsDBService = DaoServiceFactory.getInstance().getService(StatisticsDBService.class);
		TextSpanDBService textSpanDBService = DaoServiceFactory.getInstance().getService(TextSpanDBService.class);

		// Most sets are restored with rewrite, but daily verses use saveAll, which inserts or
		// replaces the saved rows and leaves other rows in place, and plans go through
		// SyncPlansService.importData instead of the plan database service.
		noteDBService.rewrite(dbNoteList);
		textDBService.rewrite(dbTextList);
		dailyVerseDBService.saveAll(dbDailyVerseList);
		folderDBService.rewrite(dbFolderList);
		syncPlansService.importData(dbPlanList);
		statisticsDBService.rewrite(dbStatPageList);
		textSpanDBService.rewrite(dbTextSpanList);

		// Once restored, the snapshot is dropped; a second setBackup without a new getBackup hands
		// empty lists to the services.
		dbNoteList.clear();
		dbTextList.clear();
		dbDailyVerseList.clear();
		dbFolderList.clear();
		dbPlanList.clear();
		dbStatPageList.clear();
		dbTextSpanList.clear();
	}

}
