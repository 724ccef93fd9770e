#!/usr/bin/env bash
# Build step run by Maven in generate-sources: puts the AARs' classes on the class path, makes R and
# the resource package with Debian's aapt, writes the test_config.properties that Robolectric reads,
# and makes the certificate, trust store and hosts file of the stand-in server (stubs/java/standin).
set -euo pipefail
cd "$(dirname "$0")/.."
framework=$1
t=$PWD/target
hosts="api.alpha.example api.example api.rewards.example uc.beta.example config.example app.example
 dati.questionapp.example uc.questionapp.example service.example www2.agreement.example www2.policy.example
 www2.rewards.example www2.stepapp.example api.weixin.qq.com"

mkdir -p "$t/aar" "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools" "$t/standin"
res=() packages=(com.kwad.sdk com.qq.e)
for aar in "$t"/aars/*.aar; do
    dir=$t/aar/$(basename "$aar" .aar)
    if [ ! -d "$dir" ]; then
        unzip -qo "$aar" -d "$dir"
        [ ! -f "$dir/classes.jar" ] || unzip -qo "$dir/classes.jar" -d "$t/classes"
        # aapt v1 reads no <id name="x"/>.
        find "$dir" -path '*/res/values*' -name '*.xml' -exec sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} +
    fi
    [ ! -d "$dir/res" ] || res+=(-S "$dir/res")
    [ ! -s "$dir/R.txt" ] || packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -A src/main/assets -S src/main/res -S stubs/res "${res[@]}" -I "$framework" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -J "$t/generated-sources/r" -F "$t/resources.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.weldeza.androidcts.abcde
PROPS

cd "$t/standin"
# A loopback address of this checkout's own, so that two checkouts can test at the same time.
n=$(echo "$PWD" | cksum | cut -d' ' -f1)
printf "127.1.%d.%d %s\n127.0.0.1 localhost\n" $((n / 256 % 250 + 1)) $((n % 250 + 1)) "$(echo $hosts)" > hosts
if [ ! -f trust.p12 ]; then
    san=$(printf 'dns:%s,' $hosts)
    keytool -genkeypair -keystore server.p12 -storetype PKCS12 -storepass standin -alias standin -keyalg RSA \
        -keysize 2048 -validity 3650 -dname CN=standin -ext "SAN=${san%,}" 2>/dev/null
    keytool -exportcert -keystore server.p12 -storepass standin -alias standin -file standin.crt 2>/dev/null
    keytool -importcert -noprompt -keystore trust.p12 -storetype PKCS12 -storepass standin -alias standin \
        -file standin.crt 2>/dev/null
fi
