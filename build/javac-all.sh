#!/bin/bash
# Dev helper: compiles src/main/java + stubs + R into $1 (default /tmp/jc-out) with every error listed.
OUT=${1:-/tmp/jc-out}; rm -rf $OUT; mkdir -p $OUT
CP="target/classes:$(cat target/cp.txt)"
find src/main/java stubs target/generated-sources/r -name '*.java' 2>/dev/null > $OUT.files
javac -nowarn -proc:none -source 8 -target 8 -encoding UTF-8 -Xmaxerrs 100000 -d $OUT -cp "$CP" @$OUT.files > $OUT.log 2>&1
echo "errors: $(grep -c ': error:' $OUT.log)"
