-- Bundled content database (src/main/assets/bible.db), made from this file by build/make-content-db.sh.
-- Sample content written for this project: two Bible books (one Old, one New Testament) of two
-- chapters, and a commentary tree for them. Column names of the content tables are the lower-case
-- property names that the raw SQL and the DAOs (dao/model) use; user tables match their DAOs.
PRAGMA user_version = 1;

CREATE TABLE "chapters" ("_id" INTEGER PRIMARY KEY, "title" TEXT, "ntitle" TEXT, "num" INTEGER, "mode" INTEGER);
CREATE TABLE "texts" ("_id" INTEGER PRIMARY KEY, "chapter_id" INTEGER, "chapter_num" INTEGER, "position" INTEGER,
  "rank" INTEGER, "head" INTEGER, "text" TEXT, "bookmark" INTEGER, "bookmark_folder_id" INTEGER, "bookmark_date" INTEGER,
  "underline" INTEGER, "underline_folder_id" INTEGER, "underline_date" INTEGER, "highlight" INTEGER,
  "highlight_folder_id" INTEGER, "highlight_date" INTEGER, "note" TEXT, "note_folder_id" INTEGER, "note_date" INTEGER);
CREATE TABLE "cchapters" ("_id" INTEGER PRIMARY KEY, "parent_id" INTEGER, "title" TEXT, "mode" INTEGER);
CREATE TABLE "comments" ("_id" INTEGER PRIMARY KEY, "chapter_id" INTEGER, "title" TEXT, "text" TEXT);

CREATE TABLE "folders" ("_id" INTEGER PRIMARY KEY, "DATE_CREATE" INTEGER, "TITLE" TEXT, "FIX" INTEGER, "SERVER_ID" INTEGER);
CREATE TABLE "verses" ("_id" INTEGER PRIMARY KEY, "TITLE" TEXT, "CHAPTER_IDS" TEXT, "VERSE_ID" INTEGER,
  "DATE_OF_UPDATE" INTEGER, "ORDER_VAL" INTEGER, "USER_CREATE" INTEGER, "NOTIFY" INTEGER, "NOTIFY_TIME" INTEGER,
  "SERVER_ID" INTEGER);

-- Bible books: num = number of chapters, mode 1 = Old Testament, 2 = New Testament.
INSERT INTO chapters VALUES (1, 'Genesis', 'genesis', 2, 1);
INSERT INTO chapters VALUES (2, 'Matthew', 'matthew', 2, 2);

-- Verses: head 1 = heading (rank 1), head 0 = verse; rank orders the rows of a chapter.
INSERT INTO texts (_id, chapter_id, chapter_num, position, rank, head, text) VALUES
 (1, 1, 1, 0, 1, 1, 'The making of the world'),
 (2, 1, 1, 1, 2, 0, 'At the start God made the sky above and the land below.'),
 (3, 1, 1, 2, 3, 0, 'The land was empty and dark, and the Spirit of God <em>hovered</em> over the deep water.'),
 (4, 1, 1, 3, 4, 0, 'God spoke, and light shone out where the dark had been.'),
 (5, 1, 1, 4, 5, 0, 'He saw that the light was good, and he set it apart from the dark.'),
 (6, 1, 2, 0, 1, 1, 'The first garden'),
 (7, 1, 2, 1, 2, 0, 'So the sky and the land were finished, with all that fills them.'),
 (8, 1, 2, 2, 3, 0, 'On the seventh day God rested from the work he had done.'),
 (9, 1, 2, 3, 4, 0, 'He blessed the seventh day and made it holy.'),
 (10, 1, 2, 4, 5, 0, 'The Lord planted a garden toward the sunrise and placed the man there.'),
 (11, 2, 1, 0, 1, 1, 'The family line of Jesus'),
 (12, 2, 1, 1, 2, 0, 'This is the record of the family of Jesus the Messiah, son of David.'),
 (13, 2, 1, 2, 3, 0, 'Abraham was the father of Isaac, and Isaac the father of Jacob.'),
 (14, 2, 1, 3, 4, 0, 'Joseph, the husband of Mary, was told in a dream not to be afraid.'),
 (15, 2, 1, 4, 5, 0, 'Mary gave birth to a son, and Joseph named him Jesus.'),
 (16, 2, 2, 0, 1, 1, 'Visitors from the east'),
 (17, 2, 2, 1, 2, 0, 'After Jesus was born in Bethlehem, wise men came from the east.'),
 (18, 2, 2, 2, 3, 0, 'They asked where the newborn king was, for they had seen his star.'),
 (19, 2, 2, 3, 4, 0, 'The star went ahead of them and stopped over the place where the child was.'),
 (20, 2, 2, 4, 5, 0, '<font color="#bf360c">Rejoice,</font> they said, and they offered him gold and other gifts.');

-- Commentary tree: a book (parent_id 0, titled like its Bible book), then its sections with
-- contiguous ids.
INSERT INTO cchapters VALUES
 (1, 0, 'Genesis', 1),
 (2, 0, 'Matthew', 2),
 (3, 1, 'Introduction', 1),
 (4, 1, 'Chapter 1', 1),
 (5, 1, 'Chapter 2', 1),
 (6, 2, 'Introduction', 2),
 (7, 2, 'Chapter 1', 2),
 (8, 2, 'Chapter 2', 2);

-- Commentary pages in reading order (_id order).
INSERT INTO comments VALUES
 (1, 3, 'Introduction', '<br/>'
  || '<p>This book opens the whole story. It tells how the world was made, how the first people lived in it, and how their children spread over the land. Every later book leans on what is laid down here, so a reader who takes time over these pages will find that the rest of the story becomes easier to follow. The writer does not hurry; he sets one scene beside another and lets the reader see how they belong together.</p>'
  || '<p>The first part speaks of order coming out of emptiness. Day follows day, and each day adds something new: light, sky, dry land, growing things, the lamps of the sky, creatures of the sea and of the air, animals of the field, and at last people. The pattern of evening and morning repeats like the beat of a song, and the reader is meant to feel that steady rhythm. Nothing is left to chance; everything is spoken into its place.</p>'
  || '<p>The second part narrows the view to a garden. The wide account of the heavens gives way to a close picture of one man, one woman and the ground they tend. Here the reader learns about work, about rest, about trust and about the limits that were given for their good. The change of focus is deliberate: the maker of the stars is also the one who walks in the garden in the cool of the day.</p>'
  || '<p>Later chapters follow families rather than nations. Parents and children, brothers and sisters, quarrels and reconciliations fill the pages. The book is honest about failure. Its heroes lie, grow afraid, favour one child over another and make choices that bring grief. Yet through all of it a promise is carried forward from one generation to the next, like a lantern handed along a line of travellers at night.</p>'
  || '<p>Readers have often noticed how much of the book is built from short scenes joined by lists of names. The lists are not filler. They show that the promise reaches real people in real places, and they bridge long stretches of time that the story does not describe in detail. A family list can cover centuries in a few lines, and then the narrative slows down again to spend a whole chapter on a single evening.</p>'
  || '<p>Another feature worth watching is the use of repeated words. Blessing, seed, land and name come back again and again. When a word returns, it usually carries the weight of everything said about it before. A careful reader can trace these threads from the first chapter to the last and see how the book holds together as one work rather than a loose collection of tales.</p>'
  || '<p>The book also asks questions that it does not fully answer. Why does evil enter a good world? Why is one brother chosen and not another? How can a promise survive when the people who carry it keep stumbling? The commentary that follows does not pretend to settle every question, but it tries to listen closely to the text and to notice what the text itself emphasises.</p>'
  || '<p>In the notes on each chapter, the sections follow the verses in order. Each note begins with the verses it covers, so the reader can open the matching passage of the Bible and read the two side by side. Where a phrase is unusual, the note explains it; where a scene echoes an earlier one, the note points back to it; and where the text invites a practical lesson, the note draws it out plainly.</p>'
  || '<p>Finally, it is good to remember that the book was written to be heard as well as read. Its sentences are simple and its scenes are vivid. Reading it aloud, slowly, often reveals patterns that the eye passes over. The reader who returns to it many times will find that it repays patience, and that the old stories keep speaking to new questions in every age.</p>'
  || '<p>A word about the names of places. Many of them are explained in the text itself, because a name often records something that happened there: a well where a promise was made, a stone set up after a dream, a field bought for a burial. Noticing these small explanations helps the reader see that the story is tied to the ground, and that memory in this book is kept by places as much as by people.</p>'
  || '<p>A word also about time. Some chapters move slowly, lingering over a single conversation; others pass over many years in a sentence. The changes of pace are part of the meaning. Where the writer slows down, the reader should slow down too, and ask why this scene has been given so much room while others are only mentioned in passing.</p>'
  || '<p>Last of all, the reader should keep in mind that the book ends in a strange land, with a family that has survived hunger and betrayal and has found forgiveness. It does not close with everything resolved. It closes with a promise still waiting to be kept, and that open ending sends the reader on to the next book with hope rather than with a finished tale.</p>'
  || '<p>Readers who come to the book for the first time may find it helpful to read it straight through once, without stopping for the notes, and only then to return to the sections that raised questions. The notes are meant as companions for a second and third reading, when the shape of the whole is already familiar.</p>'),
 (2, 4, 'Verses 1-2', '<p>The opening words set the scene for everything else. Before anything was shaped, there was only emptiness and darkness, yet even then the Spirit was present over the deep.</p>'),
 (3, 4, 'Verses 3-4', '<p>The first thing spoken into being is light. It is called good, and it is set apart from the dark: a pattern of separation and order that runs through the whole chapter.</p>'),
 (4, 5, 'Verses 1-3', '<p>The work is finished, and the seventh day is set apart. Rest is not idleness here but the completion of the work, blessed and made holy.</p>'),
 (5, 5, 'Verse 4', '<p>The garden is planted and the man is placed in it. The wide view of creation narrows to one place prepared with care.</p>'),
 (6, 6, 'Introduction', '<p>This gospel opens with a family record and then tells the story of the birth, teaching, death and rising of Jesus. It often points back to the older books to show how their promises are kept.</p>'),
 (7, 7, 'Verses 1-2', '<p>The record of names ties the new story to the old one. Abraham and David stand at the head of the list, the two great names of the promise.</p>'),
 (8, 7, 'Verses 3-4', '<p>Joseph is told in a dream not to be afraid. He obeys, and the child is named as the message said.</p>'),
 (9, 8, 'Verses 1-2', '<p>Travellers from the east come looking for the newborn king. They have followed a star, and their question troubles the city.</p>'),
 (10, 8, 'Verses 3-4', '<p>The star leads them to the child, and their joy overflows. Their gifts honour him as a king.</p>');

-- Row 0 is the default folder.
INSERT INTO folders VALUES (0, 0, 'General', 0, 0);

-- One bundled daily-verse set drawing from both books; its verse is picked on first read.
INSERT INTO verses VALUES (1, 'Verse of the day', '1,2', NULL, 0, 0, 0, 0, 0, 0);

-- Reading plans (area G). The tables as PlanDao, PlanDayDao and PlanChapterDayDao create them.
-- A plan row is bundled not started (mode, start date and reminder unset); starting it with a
-- mode (PlanModeUtil) writes its plan_days and plan_chapter_days, which start empty.
CREATE TABLE "plans" ("_id" INTEGER PRIMARY KEY,"TITLE" TEXT,"DESCRIPTION" TEXT,"MODE_ID" INTEGER,
  "START_DATE" INTEGER,"STARTED" INTEGER,"NOTIFY" INTEGER,"NOTIFY_TIME" INTEGER);
CREATE TABLE "plan_days" ("_id" INTEGER PRIMARY KEY,"PLAN_ID" INTEGER,"DAY" INTEGER,"READED" INTEGER);
CREATE TABLE "plan_chapter_days" ("_id" INTEGER PRIMARY KEY,"PLAN_ID" INTEGER,"DAY" INTEGER,
  "CHAPTER_ORDER" INTEGER,"CHAPTER_NUM" INTEGER,"VIEWED" INTEGER);

INSERT INTO plans VALUES (1, 'The whole Bible',
  'Read every chapter of the Bible in order, from the first book to the last, a few chapters a day.',
  NULL, NULL, 0, 0, 0);
