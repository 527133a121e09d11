#!/usr/bin/env bash
# Unpacks the AAR dependencies, runs Debian's aapt for R and the resource package, and writes the
# resource config that Robolectric reads. Called by the pom in generate-sources.
set -e
FRAMEWORK=$1; T=$2
rm -rf $T/aar && mkdir -p $T/aar/jars $T/generated-sources/r $T/classes $T/test-classes/com/android/tools
res=(); pkgs=()
unpack() { # aar, folder the classes go to
  local n d; n=$(basename "$1" .aar); d=$T/aar/x/$n; mkdir -p $d; unzip -qo "$1" -d $d
  for j in $d/classes.jar $d/libs/*.jar; do
    [ -f "$j" ] || continue
    cp "$j" $T/aar/jars/$n-$(basename "$j"); unzip -qo "$j" -d "$2" -x 'META-INF/*'
  done
}
for a in $T/aars/*.aar; do
  unpack "$a" $T/classes; d=$T/aar/x/$(basename "$a" .aar)
  if [ -d $d/res ] && [ -n "$(ls $d/res)" ]; then
    find $d/res -name '*.xml' -path '*values*' -exec sed -i 's#<id name=#<item type="id" name=#g' {} +
    res+=(-S $d/res); pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1))
  fi
done
for a in $T/test-aars/*.aar; do [ -f "$a" ] && unpack "$a" $T/test-classes; done
extra=$(IFS=:; echo "${pkgs[*]}")
echo "aar.classpath=$(ls $T/aar/jars/*.jar | tr '\n' ':')" > $T/aar/classpath.properties
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I "$FRAMEWORK" -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$extra"
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.wellenix.boysansk
P
