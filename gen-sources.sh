#!/usr/bin/env bash
# Makes the sources that Android's build tools would make (run by Maven in generate-sources):
# the binder classes from src/main/aidl with Debian's aidl, and R with the resource APK from
# AndroidManifest.xml and res/ with Debian's aapt; then points Robolectric at that APK.
set -euo pipefail
cd "$(dirname "$0")"
out=target/generated-sources
rm -rf "$out/aidl" "$out/r"; mkdir -p "$out/aidl" "$out/r" target/generated-test-resources/com/android/tools
mapfile -t aidls < <(find src/main/aidl -name '*.aidl' | sort)
if [ ${#aidls[@]} -gt 0 ]; then
  aidl --lang=java -o "$out/aidl" -I src/main/aidl -p src/main/declarations.aidl "${aidls[@]}"
fi
aapt package -f -m --auto-add-overlay --non-constant-id -M AndroidManifest.xml -S res \
  -I /usr/share/android-framework-res/framework-res.apk -J "$out/r" \
  --extra-packages com.lge.internal:com.lge.app.floating:com.lge.dockservice -F target/resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$PWD/AndroidManifest.xml" \
  "$PWD/target/resources.ap_" > target/generated-test-resources/com/android/tools/test_config.properties
