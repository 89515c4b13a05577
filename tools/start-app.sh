#!/bin/bash
# The README's start command: starts the backend stand-in (stubs/backend) with its shipped data on
# port 8093, launches the app's launcher activity under Robolectric (its host here) through
# src/test/kotlin/.../AppStart.kt, prints what the screen shows and saves a screenshot
# (target/app-start.png, or the path given as $1), then stops the stand-in.
set -euo pipefail
# a path given is taken from where the command is run, the default from the project
shot=$(realpath -m "${1:-$(dirname "$0")/../target/app-start.png}")
cd "$(dirname "$0")/.."
mkdir -p target "$(dirname "$shot")"
rm -f target/backend-received.log
java stubs/backend/Backend.java --port 8093 --data stubs/backend/data --log target/backend-received.log \
  > target/backend.log 2>&1 &
backend=$!
trap 'kill $backend 2>/dev/null; wait $backend 2>/dev/null || true' EXIT
until grep -qs listening target/backend.log; do
  kill -0 $backend 2>/dev/null || { cat target/backend.log; exit 1; }
  sleep 0.2
done
# the servers that the code names point at the stand-in by pom.xml's settings, the app's own
# services by res/xml/remote_config_defaults.xml; surefire hands -D settings on to the app's JVM
mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false -Dapp.screenshot="$shot" \
  -Dsurefire.useFile=false -DtrimStackTrace=false
