#!/usr/bin/env bash
# The start command: starts the stand-in servers of stubs/servers on 127.0.0.1 with the data folder you name, then
# runs the app under Robolectric from its real Application and MainActivity (stubs/driver/StartDriver.kt, Maven
# profile "start"), with the settings pointing the REST base URL, the quote WebSocket, Socket.IO and the chat
# WebSocket at the stand-ins. This script and the driver do the device's part and nothing more.
#
#   stubs/start.sh DATA_FOLDER [STEP ...]      e.g. stubs/start.sh stubs/example-data "tap guide_skip" "tap BTC" back
#
# With no STEP on the command line, steps are typed one a line (Ctrl-D ends). After each step the driver prints the
# texts on the screen and saves a screenshot under app/target/start-shots. Servers print every request they get.
# Ports: START_PORT (default 18080) for REST, +1 quote WebSocket, +2 chat WebSocket, +3 Socket.IO.
set -euo pipefail
cd "$(dirname "$0")/.."
[ $# -ge 1 ] || { sed -n '2,12p' "$0"; exit 2; }
DATA=$(realpath "$1"); shift
[ -d "$DATA" ] || { echo "no data folder $DATA" >&2; exit 2; }
PY=/usr/bin/python3
if ! "$PY" -c 'import aiohttp, socketio' 2>/dev/null; then
  apt-get update -q && DEBIAN_FRONTEND=noninteractive apt-get install -y -q python3-aiohttp python3-socketio
fi
PORT=${START_PORT:-18080}
RUN=$(mktemp -d)
PIDS=()
cleanup() { for p in "${PIDS[@]}"; do kill "$p" 2>/dev/null || true; done; rm -rf "$RUN"; }
trap cleanup EXIT
"$PY" stubs/servers/rest_server.py "$DATA" --port "$PORT" & PIDS+=($!)
"$PY" stubs/servers/quote_ws_server.py "$DATA" --port $((PORT + 1)) & PIDS+=($!)
"$PY" stubs/servers/chat_ws_server.py "$DATA" --port $((PORT + 2)) & PIDS+=($!)
"$PY" stubs/servers/socketio_server.py "$DATA" --port $((PORT + 3)) & PIDS+=($!)
for p in 0 1 2 3; do
  for _ in $(seq 50); do (echo > /dev/tcp/127.0.0.1/$((PORT + p))) 2>/dev/null && break; sleep 0.2; done
done

# The settings (JVM system properties read where each URL is used; unset, the app keeps the URL its code gives).
SETTINGS=(
  -Ddalvovex.api.baseUrl=http://127.0.0.1:$PORT/
  -Ddalvovex.url.test.agent.example=http://127.0.0.1:$PORT
  -Ddalvovex.url.cdn.static.example=http://127.0.0.1:$PORT
  -Ddalvovex.market.wsBase=http://127.0.0.1:$((PORT + 1))/
  -Ddalvovex.chat.wsUrl=ws://127.0.0.1:$((PORT + 2))/ws/chat
  -Ddalvovex.socketio.host=http://127.0.0.1:$((PORT + 3))
  # Nothing leaves this machine: any other host goes to a closed local proxy port and fails there (127.* stays
  # direct). OneSignal's set-up, for one, asks api.onesignal.com for the app's parameters.
  -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=9 -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=9
)
STEPS=()
if [ $# -gt 0 ]; then
  STEPS=("-Dstart.steps=$(IFS=';'; echo "$*")")
else
  : > "$RUN/steps"
  STEPS=("-Dstart.stepsFile=$RUN/steps")
fi
MVN=${MVN:-mvn}
$MVN -B -ntp -Pstart -pl app -am test "${SETTINGS[@]}" "${STEPS[@]}" \
  -Dstart.out="$(pwd)/app/target/start-shots" < /dev/null &
MVN_PID=$!
PIDS+=($MVN_PID)
if [ $# -eq 0 ]; then
  # Typed lines are appended to the steps file, which the driver follows; Ctrl-D ends it.
  cat >> "$RUN/steps" || true
  touch "$RUN/steps.end"
fi
wait $MVN_PID
