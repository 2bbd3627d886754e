#!/usr/bin/env bash
# Android part of the Maven build: unpacks the AARs that Maven copied to target/aars, generates R
# with aapt (app and library packages) and merges the assets that the GTP viewer page needs.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar $T/aar-libs $T/aar-classes $T/generated-sources/r $T/assets
mkdir -p $T/aar $T/aar-libs $T/aar-classes $T/generated-sources/r
res_args=() packages=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && cp "$dir/classes.jar" "$T/aar-libs/$name.jar" \
    && unzip -qo "$dir/classes.jar" -d $T/aar-classes
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && cp "$jar" "$T/aar-libs/$name-$(basename "$jar")"; done
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I $FRAMEWORK --extra-packages "$extra" -J $T/generated-sources/r -F $T/youpua.ap_
# The viewer page loads alphaTab from its own folder; the package comes from npm (package.json).
mkdir -p $T/assets
cp -r src/main/assets/. $T/assets/
if [ -d node_modules/@coderline/alphatab/dist ]; then
  mkdir -p $T/assets/static/alphatab && cp -r node_modules/@coderline/alphatab/dist/. $T/assets/static/alphatab/
fi
