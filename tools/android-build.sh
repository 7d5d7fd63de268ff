#!/usr/bin/env bash
# Android part of the Maven build: unpacks the AARs that Maven copied to target/aar, puts their
# classes.jar on the class path (target/classes), links the app's res/ with theirs through
# Debian's aapt (R classes for the app and the libraries, and target/resources.ap_), tells
# Robolectric where the resources are, and makes the stub server's certificate.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target=$base/target
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"

res_args=()
packages=()
for aar in "$target"/aar/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qq -o "$dir/classes.jar" -d "$target/classes"
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)

aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" -F "$target/resources.ap_" --extra-packages "$extra"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.pelvora.telugu
PROPS

# the stub server's key, also the trust store of the JVMs that talk to it
if [ ! -f "$target/stub-server.p12" ]; then
    keytool -genkeypair -alias stubserver -keyalg RSA -keysize 2048 -validity 3650 \
        -dname "CN=config.example" -storetype PKCS12 -storepass changeit -keypass changeit \
        -ext "SAN=$(sed -n 's/^127\.0\.0\.1[[:space:]]\+//p' "$base/stubs/server/hosts" | tr ' ' '\n' | grep . | sed 's/^/dns:/' | paste -sd, -)" \
        -keystore "$target/stub-server.p12" >/dev/null 2>&1
fi
