#!/usr/bin/env bash
# Starts the program under Robolectric and acts on it: ./run.sh [OPTIONS] [STEPS] (see README, "Start").
# The work is done by src/test/java/.../ProgramRunner.kt; the arguments travel one per line.
set -euo pipefail
args=() file=
for a in "$@"; do
  if [ -n "$file" ] && [[ $a != /* ]]; then a=$PWD/$a; fi   # --file/--serve paths: relative to the caller's folder
  [[ $a = --file || $a = --serve ]] && file=1 || file=
  args+=("$a")
done
cd "$(dirname "$0")"
exec mvn -B -q -o test -Dtest=ProgramRunner -Dsurefire.failIfNoSpecifiedTests=false \
  -Drunner.args="$(printf '%s\n' ${args[@]+"${args[@]}"})"
