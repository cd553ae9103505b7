#!/usr/bin/env bash
# Run by Maven in generate-sources. Maven puts no AAR on a class path, so this unpacks the AARs that
# maven-dependency-plugin copied to target/aar: their classes go to target/classes, their res/
# folders and packages join one aapt run, which writes R and target/appmanager.ap_ (resources and
# assets). Robolectric finds the .ap_ and the manifest through com/android/tools/test_config.properties.
set -euo pipefail
cd "$(dirname "$0")"
gen=target/generated-sources/r
mkdir -p "$gen" target/classes target/test-classes/com/android/tools
res=()
pkgs=()
for aar in target/aar/*.aar; do
    dir=target/aar-unpacked/$(basename "$aar" .aar)
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -q -o "$dir/classes.jar" -d target/classes
    fi
    if [ -d "$dir/res" ]; then
        res+=(-S "$dir/res")
    fi
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -J "$gen" -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets --extra-packages "$extra" \
    -I /usr/share/android-framework-res/framework-res.apk -F target/appmanager.ap_
cat > target/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=target/appmanager.ap_
android_merged_manifest=src/main/AndroidManifest.xml
android_custom_package=com.dalvira.client.appmanager
EOF
