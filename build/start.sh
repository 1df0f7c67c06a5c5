#!/usr/bin/env bash
# The start command: builds, then runs the app's launcher under Robolectric against the stand-in
# shop server (stubs/host/apphost/AppHost), reading touches from standard input.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -B test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/test-classpath.txt </dev/null >&2
exec java -Drobolectric.usePreinstrumentedJars=false \
    -cp "target/test-classes:target/classes:$(cat target/test-classpath.txt)" apphost.AppHost
