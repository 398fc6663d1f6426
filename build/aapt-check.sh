#!/bin/bash
# Dev helper: links src/main/res with the AAR res into a private folder ($1) to check resources; touches nothing else.
O=${1:-/tmp/aapt-check}; rm -rf $O; mkdir -p $O
S=""; PK=""
for d in target/aar/*/; do r=$d/res
  if [ -d $r ] && [ -n "$(ls -A $r)" ]; then S="$S -S $r"; PK="$PK:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | head -1 | cut -d'"' -f2)"; fi; done
aapt package -f -m -J $O -M src/main/AndroidManifest.xml -S src/main/res $S -A src/main/assets --auto-add-overlay \
  --extra-packages "${PK#:}" -I /usr/share/android-framework-res/framework-res.apk -F $O/out.ap_ 2>&1 | grep -v '^$' | head -60
echo "aapt done; R in $O"
