#!/usr/bin/env bash
# Builds the project, then starts the stand-in server in run/ with every plugin built, reading console lines from
# standard input.
set -e
cd "$(dirname "$0")"
mvn -q -B install -DskipTests >&2
mvn -q -B dependency:build-classpath -DexcludeGroupIds=security -Dmdep.outputFile=target/classpath.txt >&2
cp=$(ls -d "$PWD"/stubs/target/classes "$PWD"/[0-9][0-9][0-9]_*/target/classes | paste -sd:)
for f in */target/classpath.txt; do cp="$cp:$(cat "$f")"; done
mkdir -p run
cd run
exec java -cp "$cp" org.bukkit.craftbukkit.Main
