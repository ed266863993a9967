#!/usr/bin/env bash
# Start: builds the app and runs it on the device stand-in (stubs/device/Device.java), Android under
# Robolectric. Commands come on standard input, one a line: tap X Y, back, type TEXT,
# restart, wait S, show, quit.
set -euo pipefail
cd "$(dirname "$0")"
build=target
mvn -q -B test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile="$build/classpath" >&2
cp="$build/test-classes:$build/classes:$(cat "$build/classpath"):$build/aar/monitor/classes.jar"
# The game server stand-in (stubs/com/galronix/game/doudizhu/server) on a free port of this machine,
# for as long as the device runs; it prints its base URL, the app's doudizhu.server.
rm -f "$build/server.url"
java -cp "$cp" com.galronix.game.doudizhu.server.GameServer 0 >"$build/server.url" 2>"$build/server.log" </dev/null &
server_pid=$!
trap 'kill "$server_pid" 2>/dev/null' EXIT
until [ -s "$build/server.url" ]; do kill -0 "$server_pid"; sleep 0.2; done
java --add-opens java.base/java.io=ALL-UNNAMED -Drobolectric.usePreinstrumentedJars=false \
    -Ddoudizhu.server="$(head -1 "$build/server.url")" -cp "$cp" device.Device
