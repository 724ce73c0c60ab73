#!/usr/bin/env bash
# Hard-links each folder or file named in build-tools/sources.txt (paths under src/main/java, one a line,
# '#' comments; SOURCES_LIST names another list) into <out>, so that kotlinc and javac compile just those (errors name target/src-in/X for src/main/java/X).
# A folder brings its subfolders.
set -euo pipefail
OUT=$1; SRC=$(pwd)/src/main/java
rm -rf "$OUT"; mkdir -p "$OUT"
while read -r p; do
  p=${p%%#*}; p=$(echo "$p" | xargs); [ -n "$p" ] || continue
  [ -e "$SRC/$p" ] || { echo "sources.txt: no such path $p" >&2; exit 1; }
  mkdir -p "$OUT/$(dirname "$p")"; cp -rl "$SRC/$p" "$OUT/$p"
done < "${SOURCES_LIST:-build-tools/sources.txt}"
