#!/usr/bin/env bash
# Builds the app and starts it under Robolectric (see README). Optional argument: another runner
# class under src/test/java, e.g. com.fenvabex.LoginExample.
set -e
cd "$(dirname "$0")"
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=test >&2
exec java -Drobolectric.usePreinstrumentedJars=false -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" \
    org.junit.runner.JUnitCore "${1:-com.fenvabex.GameStart}"
