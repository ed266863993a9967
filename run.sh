#!/usr/bin/env bash
# Start: builds the app and runs it on the device stand-in (stubs/device/Device.java), Android under
# Robolectric. Commands come on standard input, one a line: tap X Y, back, type TEXT,
# restart, wait S, show, quit.
set -euo pipefail
cd "$(dirname "$0")"
build=target
mvn -q -B test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile="$build/classpath" >&2
cp="$build/test-classes:$build/classes:$(cat "$build/classpath"):$build/aar/monitor/classes.jar"
server=http://127.0.0.1:8080/
java --add-opens java.base/java.io=ALL-UNNAMED -Drobolectric.usePreinstrumentedJars=false \
    -Ddoudizhu.server="$server" -cp "$cp" device.Device
