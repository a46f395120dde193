#!/usr/bin/env bash
# The Android build steps that Maven has no plugin for. Run by exec-maven-plugin in generate-sources:
# each AAR's classes go into target/classes, its res/ is compiled with src/main/res by Debian's aapt
# into target/resources.ap_ (the ids of R.java kept through a generated public.xml), the libraries' R
# classes come from aapt, and Robolectric is told where the compiled resources, manifest and assets are.
set -euo pipefail
framework=$1
cd "$(dirname "$0")/.."
t=$PWD/target
rm -rf "$t/aar" "$t/generated-sources/r" "$t/generated-res"
mkdir -p "$t/aar" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r" "$t/generated-res/values"
resdirs=()
packages=()
for a in "$t"/aars/*.aar; do
    n=$(basename "$a" .aar)
    unzip -q -o "$a" -d "$t/aar/$n"
    if [ -f "$t/aar/$n/classes.jar" ]; then
        unzip -q -o "$t/aar/$n/classes.jar" -d "$t/classes" -x "META-INF/*" 2>/dev/null || true
    fi
    if [ -d "$t/aar/$n/res" ]; then
        resdirs+=(-S "$t/aar/$n/res")
    fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$t/aar/$n/AndroidManifest.xml" | head -n 1)")
done
python3 build/public_xml.py src/main/java/com/dalladex/manphotosuits/R.java src/main/res "$t"/aar/*/res > "$t/generated-res/values/public.xml"
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I "$framework" \
    -S "$t/generated-res" -S src/main/res "${resdirs[@]}" -A src/main/assets \
    -F "$t/resources.ap_" -J "$t/generated-sources/r" --extra-packages "$(IFS=:; echo "${packages[*]}")"
# The app's own R is the committed R.java.
rm "$t/generated-sources/r/com/dalladex/manphotosuits/R.java"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$t/resources.ap_
android_custom_package=com.dalladex.manphotosuits
PROPS
