#!/usr/bin/env bash
# Generates R.java for the app package and for every AAR package (one shared id space), and the
# compiled resource table (resources.ap_) that Robolectric loads. The first commit's R.java stays
# out of the build: res/values/public.xml pins its ids, so aapt's R keeps their values.
# usage: gen-r.sh <aars-dir> <out-dir>   (run from the project root)
set -euo pipefail
AARS=$1; OUT=$2
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
res_args=(); pkgs=()
for d in "$AARS"/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -d "$d/res" ]; then res_args+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ] && [ -n "$pkg" ]; then pkgs+=("$pkg"); fi
done
# The chart WebView loads lightweight-charts from the app's assets: fetch the npm package once and
# keep its standalone production file under the name the code asks for (not committed).
LWC=src/main/assets/lightweight-charts-5.2.0.standalone.production.js
if [ ! -s "$LWC" ]; then
  command -v npm >/dev/null || { echo "npm missing: needed to fetch lightweight-charts@5.2.0" >&2; exit 1; }
  tmp=$(mktemp -d); mkdir -p src/main/assets
  (cd "$tmp" && npm pack --silent lightweight-charts@5.2.0 >/dev/null)
  tar -xzf "$tmp"/lightweight-charts-5.2.0.tgz -C "$tmp" package/dist/lightweight-charts.standalone.production.js
  mv "$tmp"/package/dist/lightweight-charts.standalone.production.js "$LWC"; rm -rf "$tmp"
fi
# Robolectric (binary mode) reads the activities from the manifest compiled into resources.ap_:
# the main manifest plus the ComponentActivity that ui-test-manifest would merge in for the tests
mkdir -p "$OUT/test-manifest"
MANIFEST=$OUT/test-manifest/AndroidManifest.xml
sed 's#</application>#  <activity android:name="androidx.activity.ComponentActivity" android:exported="true"/>\n  </application>#' \
  src/main/AndroidManifest.xml > "$MANIFEST"
rm -rf "$OUT/generated-sources/r"; mkdir -p "$OUT/generated-sources/r"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" -S src/main/res "${res_args[@]}" \
  -I "$FRAMEWORK" -J "$OUT/generated-sources/r" -F "$OUT/resources.ap_" \
  $([ -d src/main/assets ] && echo -A src/main/assets) \
  --extra-packages "$extra"
mkdir -p "$OUT/test-classes/com/android/tools"
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$(realpath "$MANIFEST")
android_resource_apk=$(realpath "$OUT/resources.ap_")
android_custom_package=com.dalvovex.wufang
PROPS
echo "R generated for com.dalvovex.wufang + ${#pkgs[@]} AAR packages"
