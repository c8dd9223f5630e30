#!/usr/bin/env bash
# Starts a stand-in: `bash stubs/run.sh device` (the game on the device stand-in, commands on
# standard input) or `bash stubs/run.sh server` (the MideLor game-server stand-in on 127.0.0.1:8888).
set -eu
cd "$(dirname "$0")/.."
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/stubs.classpath -Dmdep.includeScope=test >&2
case "${1:-device}" in
  device) MAIN=device.Device ;;
  server) MAIN=com.midelor.server.MideLorServer ;;
  *) echo "usage: bash stubs/run.sh device|server" >&2; exit 2 ;;
esac
exec java -Drobolectric.usePreinstrumentedJars=false -Djdk.net.hosts.file=stubs/hosts \
  -cp "target/test-classes:target/classes:$(cat target/stubs.classpath):target/aar/monitor/classes.jar" "$MAIN"
