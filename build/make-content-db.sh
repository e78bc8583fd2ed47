#!/usr/bin/env bash
# Makes the bundled content database src/main/assets/bible.db from src/main/db/bible.sql.
set -euo pipefail
cd "$(dirname "$0")/.."
mkdir -p src/main/assets
rm -f src/main/assets/bible.db
python3 -c 'import sqlite3,sys; c=sqlite3.connect(sys.argv[1]); c.executescript(open(sys.argv[2]).read()); c.commit(); c.close()' \
  src/main/assets/bible.db src/main/db/bible.sql
