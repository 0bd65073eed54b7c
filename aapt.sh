#!/bin/bash
# Compiles the app's resources with those of the AARs into R classes and target/resources.ap_ (run by the build).
set -e
cd "$(dirname "$0")"
t=target; mkdir -p $t/generated-sources/r
args=(); pkgs=()
for a in $t/aars/*.aar; do d=$t/aar/$(basename $a .aar); [ -d $d ] || (mkdir -p $d && cd $d && jar xf ../../../$a); done
for d in $t/aar/*/; do
  [ -d $d/res ] || continue
  sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g; s|<attr format="[^"]*" name="android:|<attr name="android:|g; /<attr name="android:lStar"\s*\/>/d' $d/res/values/values.xml 2>/dev/null || true
  args+=(-S $d/res); pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1))
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  --extra-packages $(IFS=:; echo "${pkgs[*]}") -F $t/resources.ap_
mkdir -p $t/test-classes/com/android/tools
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.evlalor.myearthquakealerts
P
