#!/usr/bin/env bash
# Hard-links each folder or file named in build-tools/sources.txt (paths under src/main/java, or stubs/X for a
# stand-in at stubs/X; one a line,
# '#' comments; SOURCES_LIST names another list) into <out>, so that kotlinc and javac compile just those (errors name target/src-in/X for src/main/java/X).
# A folder brings its subfolders.
set -euo pipefail
OUT=$1; SRC=$(pwd)/src/main/java
rm -rf "$OUT"; mkdir -p "$OUT"
while read -r p; do
  p=${p%%#*}; p=$(echo "$p" | xargs); [ -n "$p" ] || continue
  from=$SRC/$p; to=$p
  case $p in stubs/*) from=$(pwd)/$p; to=${p#stubs/} ;; esac   # stand-ins for outside libraries
  [ -e "$from" ] || { echo "sources.txt: no such path $p" >&2; exit 1; }
  mkdir -p "$OUT/$(dirname "$to")"; cp -rl "$from" "$OUT/$to"
done < "${SOURCES_LIST:-build-tools/sources.txt}"
