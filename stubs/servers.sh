#!/bin/sh
# Starts this machine's stand-ins for the app's servers, each on 127.0.0.1 only:
# Debian's mosquitto (MQTT, port 1883) and stubs/server (HTTP backend + socket.io, port 80).
# A server already listening is left alone. Returns once both listen.
# Stop: kill "$(cat "${TMPDIR:-/tmp}/stub-servers/<mosquitto|node>.pid")"
set -e
dir=$(cd "$(dirname "$0")" && pwd)
run="${TMPDIR:-/tmp}/stub-servers"
mkdir -p "$run"

listening() {
    node -e 'require("net").connect(+process.argv[1], "127.0.0.1").on("connect", () => process.exit(0)).on("error", () => process.exit(1))' "$1"
}

wait_for() {
    for i in $(seq 50); do
        listening "$1" && return 0
        sleep 0.2
    done
    echo "servers.sh: nothing listens on 127.0.0.1:$1 (see $run)" >&2
    exit 1
}

if ! listening 1883; then
    nohup mosquitto -c "$dir/mosquitto.conf" >"$run/mosquitto.log" 2>&1 &
    echo $! >"$run/mosquitto.pid"
fi
if ! listening 80; then
    [ -d "$dir/server/node_modules" ] || (cd "$dir/server" && npm install --no-audit --no-fund)
    nohup node "$dir/server/server.js" >"$run/node.log" 2>&1 &
    echo $! >"$run/node.pid"
fi
wait_for 1883
wait_for 80
