#!/bin/bash
# Unpacks the AARs that Maven copied (target/aar, target/aar-test), puts their classes on the
# class paths, and runs Debian's aapt over the app's res and the AARs' res: it writes R for the
# app, for the timeline view and for every library (target/generated-sources/r) and the resource
# apk that Robolectric loads (target/resources.ap_).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
rm -rf $T/aar-unpacked $T/generated-sources/r
mkdir -p $T/aar-unpacked $T/generated-sources/r $T/classes $T/test-classes

res_args=()
packages=(com.zaldefen.ulifeplus.views.timescale)
unpack() { # aar, dir for its classes
  local name dir
  name=$(basename "$1" .aar)
  dir=$T/aar-unpacked/$name
  mkdir -p "$dir"
  unzip -qo "$1" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$2" -x 'META-INF/*' 2>/dev/null || true
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt v1 fix-ups: <id name=".."/> in values, format= on android: attrs, forward @id refs
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)" */>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]+") format="[^"]+"#\1#g' \
      -e 's#<attr format="[^"]+" (name="android:[^"]+")#<attr \1#g' {} +
    find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
}
for aar in $T/aar/*.aar; do unpack "$aar" $T/classes; done
for aar in $T/aar-test/*.aar; do [ -f "$aar" ] && unpack "$aar" $T/test-classes; done

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" -J $T/generated-sources/r \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -F $T/resources.ap_
