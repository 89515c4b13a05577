#!/bin/bash
# The README's start command: launches the app's launcher activity under Robolectric (its host
# here) through src/test/kotlin/.../AppStart.kt, prints what the screen shows and saves a
# screenshot (target/app-start.png, or the path given as $1).
set -euo pipefail
cd "$(dirname "$0")/.."
shot=$(realpath -m "${1:-target/app-start.png}")
mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false \
  -DargLine="-Drobolectric.usePreinstrumentedJars=false -Dapp.screenshot=$shot" \
  -Dsurefire.useFile=false -DtrimStackTrace=false
