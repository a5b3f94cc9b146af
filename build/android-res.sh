#!/usr/bin/env bash
# Unpacks the AARs (classes to the class path, res/ to aapt) and makes R and the resource table.
# usage: android-res.sh <basedir> <build dir> <app package>
set -euo pipefail
BASE=$1; TARGET=$2; APP_PKG=$3
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AARS=$TARGET/aars
command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK not found: apt-get install -y android-framework-res" >&2; exit 1; }
explode() {   # $1 = dir of *.aar, $2 = classes output dir
  [ -d "$1" ] || return 0
  mkdir -p "$2"
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue
    local n; n=$(basename "$f" .aar); local d=$AARS/$n stamp="$2/.aar-$n.stamp"
    if [ ! -f "$stamp" ] || [ "$f" -nt "$stamp" ]; then
      rm -rf "$d"; mkdir -p "$d"
      unzip -q -o "$f" -d "$d"
      for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$2"; done
      touch "$stamp"
    fi
  done
}
explode "$TARGET/aar-files/main" "$TARGET/classes"
explode "$TARGET/aar-files/test" "$TARGET/test-classes"
RES_ARGS=(-S "$BASE/src/main/res")          # app first: leftmost -S wins
PKGS=()
for d in "$AARS"/*/; do
  if [ -d "$d/res" ] && [ -n "$(find "$d/res" -type f -print -quit)" ]; then RES_ARGS+=(-S "${d%/}/res"); fi
  if [ -s "$d/R.txt" ]; then PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
GEN=$TARGET/generated-sources/r
rm -rf "$GEN"; mkdir -p "$GEN" "$TARGET/merged-assets"
[ -d "$BASE/src/main/assets" ] && cp -r "$BASE/src/main/assets/." "$TARGET/merged-assets/"
aapt package -f --auto-add-overlay -M "$BASE/src/main/AndroidManifest.xml" -I "$FRAMEWORK" \
  "${RES_ARGS[@]}" -A "$TARGET/merged-assets" --extra-packages "$EXTRA" \
  -m -J "$GEN" -F "$TARGET/resources.ap_"
CFG=$TARGET/generated-test-resources/robolectric/com/android/tools
mkdir -p "$CFG"
cat > "$CFG/test_config.properties" <<PROPS
android_resource_apk=$TARGET/resources.ap_
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_assets=$TARGET/merged-assets
android_custom_package=$APP_PKG
PROPS
