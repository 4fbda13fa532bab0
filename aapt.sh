#!/bin/sh
set -e
T=target; mkdir -p $T/generated-sources/r $T/test-classes/com/android/tools
for a in $T/aars/*.aar; do d=$T/aar/$(basename $a .aar); mkdir -p $d; (cd $d && jar xf ../../../$a); done
RES=""; PKGS=""
for d in $T/aar/*/; do
  [ -d "$d/res" ] && RES="$RES -S $d/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1); [ -n "$p" ] && PKGS="$PKGS:$p"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "${PKGS#:}" -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.lanvatra.windowstheme.win10pro
P
