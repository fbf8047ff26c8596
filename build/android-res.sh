#!/usr/bin/env bash
# Puts the AARs' classes on the class path and compiles the resources with aapt:
# R for the app, for each AAR package with resources and for the in-house packages, and
# target/resources.ap_ (resources.arsc, manifest, assets) for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}
mkdir -p "$T" && T=$(cd "$T" && pwd)
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/test-aar-classes" "$T/generated-sources/r"
res_args=()
packages=(com.tdpanda.npclib.www com.hotpost.www.jyxcodelibrary)
for aar in "$T"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$T/aar/$name"
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    dest="$T/classes"
    case "$name" in monitor-*) dest="$T/test-aar-classes" ;; esac
    if [ -f "$dir/classes.jar" ]; then
        (cd "$dest" && unzip -qq -o "$dir/classes.jar" -x 'META-INF/*' 2>/dev/null || true)
    fi
    for jar in "$dir"/libs/*.jar; do
        [ -f "$jar" ] && (cd "$dest" && unzip -qq -o "$jar" -x 'META-INF/*' 2>/dev/null || true)
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && [ "$dest" = "$T/classes" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${res_args[@]}" "${assets[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$T/generated-sources/r" -F "$T/resources.ap_"
# The stand-in server's host names resolve to this machine (see stubs/.../StubServer): to a loopback
# address of this build directory, so that builds side by side each have their own server.
n=$(printf %s "$T" | cksum | cut -d' ' -f1)
ip="127.$((n % 200 + 20)).$((n / 200 % 250 + 1)).1"
{ echo "127.0.0.1 localhost"; sed -n 's/^host=//p' stubs/server/hosts.txt 2>/dev/null | sed "s/^/$ip /"; } > "$T/hosts"
# Its certificate for the https hosts (key and trusted certificate in one store, password changeit).
if [ ! -f "$T/stubserver.jks" ] && command -v keytool >/dev/null; then
    rm -f "$T/stubserver.jks.tmp"
    san=$(sed -n 's/^host=/dns:/p' stubs/server/hosts.txt | paste -sd, -)
    keytool -genkeypair -keystore "$T/stubserver.jks.tmp" -storetype JKS -storepass changeit -keypass changeit \
        -alias server -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stubserver -ext "SAN=$san" 2>/dev/null
    keytool -exportcert -keystore "$T/stubserver.jks.tmp" -storepass changeit -alias server -rfc -file "$T/stubserver.crt" 2>/dev/null
    keytool -importcert -noprompt -keystore "$T/stubserver.jks.tmp" -storepass changeit -alias trusted \
        -file "$T/stubserver.crt" >/dev/null 2>&1
    mv "$T/stubserver.jks.tmp" "$T/stubserver.jks"
fi
