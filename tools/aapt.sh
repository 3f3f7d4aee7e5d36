#!/bin/bash
# Generates R.java (app + every AAR package) and a binary resources apk with Debian's aapt,
# then writes Robolectric's com/android/tools/test_config.properties.
set -euo pipefail
BASE=$(cd "${1:-.}" && pwd); cd "$BASE"
T=$BASE/target; AAR=$T/aar; RJ=$T/generated-sources/r; FIX=$T/aar-res
FW=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW missing: apt-get install android-framework-res" >&2; exit 1; }
rm -rf "$RJ" "$FIX"; mkdir -p "$RJ" "$FIX" "$T/test-classes/com/android/tools"
res_args=(); pkgs=()
for d in "$AAR"/*/; do
  name=$(basename "$d")
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    cp -r "$d/res" "$FIX/$name"
    res_args+=(-S "$FIX/$name")
  fi
  [ -s "$d/R.txt" ] && pkgs+=("$pkg")
done
# aapt 1 links against the API 29 framework: drop qualifiers/attributes it cannot know.
for r in "$FIX"/*; do
  find "$r" -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9])([^0-9].*)?$' -exec rm -rf {} +
done
java "$BASE/tools/FixRes.java" "$FIX"
extra=$(IFS=:; echo "${pkgs[*]}")
# The app's assets and the AARs' (threetenabp's time zone data) go into one folder.
ASSETS=$T/merged-assets; rm -rf "$ASSETS"; mkdir -p "$ASSETS"
for d in "$AAR"/*/assets "$BASE/src/main/assets"; do if [ -d "$d" ]; then cp -r "$d"/. "$ASSETS"/; fi; done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${res_args[@]}" \
  -I "$FW" -J "$RJ" --extra-packages "$extra" -A "$ASSETS" \
  -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_resources=$BASE/src/main/res
android_merged_assets=$ASSETS
android_resource_apk=$T/resources.ap_
android_custom_package=pt.elbevex.android
P
echo "aapt: $(find "$RJ" -name R.java | wc -l) R.java files, $(du -h "$T/resources.ap_" | cut -f1) resources.ap_"
