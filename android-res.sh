#!/bin/bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aar/{main,test},
# puts their classes on the class path (target/classes, target/test-classes),
# runs aapt over app + library resources and tells Robolectric where the result is.
set -euo pipefail
T=target
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
rm -rf $T/aar-x $T/merged-assets $T/generated-sources/r
mkdir -p $T/aar-x $T/merged-assets $T/generated-sources/r $T/classes $T/test-classes/com/android/tools
RES=() PKGS=()
unpack() {  # $1 = aar, $2 = where its classes go
  local d=$T/aar-x/$(basename "$1" .aar)
  unzip -qo "$1" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$2"
  done
  echo "$d"
}
for aar in $T/aar/main/*.aar; do
  d=$(unpack "$aar" $T/classes)
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then   # library with resources: needs its own R class
    RES+=(-S "$d/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
  [ -d "$d/assets" ] && cp -r "$d/assets/." $T/merged-assets/
done
for aar in $T/aar/test/*.aar; do unpack "$aar" $T/test-classes >/dev/null; done
[ -d src/main/assets ] && cp -r src/main/assets/. $T/merged-assets/
IFS=:; EXTRA="${PKGS[*]}"; unset IFS
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" -A $T/merged-assets \
  -I "$FRAMEWORK" --extra-packages "$EXTRA" \
  -J $T/generated-sources/r -F $T/resources.ap_
B=$(pwd)
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_merged_assets=$B/$T/merged-assets
android_resource_apk=$B/$T/resources.ap_
android_custom_package=com.britevex.recandsave
PROPS
