#!/usr/bin/env bash
# The start: builds (standard input cut off: the aapt step would swallow it), then runs the app in Robolectric
# with the backend stand-in, reading remote commands from standard input (src/test/java/.../start/Session.java).
#   bash src/build/start.sh <<'END'
#   wait 5000
#   quit
#   END
# One optional argument: a link, with which the launcher activity is started as another app would start it.
set -euo pipefail
cd "$(dirname "$0")/../.."
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/test.classpath -Dmdep.includeScope=test \
  -Dstyle.color=never </dev/null >&2
exec java -XX:TieredStopAtLevel=1 --add-opens java.base/java.io=ALL-UNNAMED -cp "target/test-classes:target/classes:$(cat target/test.classpath)" \
  cn.braletor.ott.education.start.SessionMain "$@"
