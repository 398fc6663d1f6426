#!/bin/bash
# Unpacks the AAR libraries (classes into target/classes), links their res/ and the app's
# with Debian's aapt into R.java and target/resources.ap_, and tells Robolectric where they are.
set -e
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar $T/classes $T/generated-sources/r $T/test-classes/com/android/tools src/main/assets
S=""; PK=""
for a in $T/aars/*.aar; do
  n=$(basename "$a" .aar); d=$T/aar/$n
  if [ ! -f $d/.done ] || [ "$a" -nt $d/.done ]; then
    rm -rf $d; mkdir -p $d; (cd $d && unzip -q -o "../../../$a")
    [ -f $d/classes.jar ] && unzip -q -o $d/classes.jar -d $T/classes -x 'META-INF/*'
    for j in $d/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d $T/classes -x 'META-INF/*'; done
    r=$d/res
    if [ -d $r ]; then
      # aapt2-only <id name="x"/> tag -> <item type="id" name="x"/>
      grep -rl '<id ' $r --include='*.xml' | xargs -r sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g'
      # android:lStar (API 31) is unknown to the framework-res aapt links against: placeholder, renamed back below
      grep -rl 'android:lStar' $r --include='*.xml' | xargs -r sed -i 's#<attr name="android:lStar"/>#<attr name="android:forceDarkAllowed"/>#g'
    fi
    touch $d/.done
  fi
  r=$d/res
  if [ -d $r ] && [ -n "$(ls -A $r)" ]; then
    S="$S -S $r"; p=$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | head -1 | cut -d'"' -f2); PK="$PK:$p"
  fi
done
PK=${PK#:}
rm -rf $T/generated-sources/r/*
aapt package -f -m -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res $S \
  -A src/main/assets $([ -d $T/pocketsphinx-assets ] && echo -A $T/pocketsphinx-assets) --auto-add-overlay --extra-packages "$PK" -I $FW -F $T/resources.ap_
find $T/generated-sources/r -name R.java | xargs sed -i 's/ColorStateListItem_android_forceDarkAllowed/ColorStateListItem_android_lStar/g'
B=$(pwd)
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$B/$T/resources.ap_
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_merged_assets=$B/src/main/assets
android_custom_package=com.selrerel.selrerel
P
