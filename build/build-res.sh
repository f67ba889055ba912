#!/bin/bash
# Unpacks the AARs that Maven copied to target/aar-files, puts their classes on the class path
# (target/classes), compiles and links all resources with aapt2, writes R.java (and its R2 copy,
# for ButterKnife's @BindView) for the app and every AAR package, tells Robolectric where the
# linked resources are, and makes the backend stand-in's key store and hosts file.
set -e
cd "$(dirname "$0")/.."
T=target; GEN=$T/generated-sources/r; FLAT=$T/flat; FW=/usr/share/android-framework-res/framework-res.apk
rm -rf $GEN $FLAT; mkdir -p $GEN $FLAT $T/classes
R=(); PK=()
for f in $T/aar-files/*.aar; do
  n=$(basename $f .aar); d=$T/aar/$n; rm -rf $d; mkdir -p $d; unzip -q -o $f -d $d
  [ -f $d/classes.jar ] && unzip -q -o $d/classes.jar -d $T/classes
  for j in $d/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d $T/classes; done
  case $n in *-28.0.0) continue;; esac           # old support libraries (ARouter, SmartRefresh 2.x use them): classes only
  if [ -d $d/res ] && [ -n "$(ls -A $d/res)" ]; then
    aapt2 compile --dir $d/res -o $FLAT/$n.zip
    R+=(-R $FLAT/$n.zip); PK+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1))
  fi
done
aapt2 compile --dir src/main/res -o $FLAT/app.zip
OWN=(com.zalnetor.common com.zalnetor.center com.zalnetor.home com.zalnetor.ocr com.zalnetor.uploadevent
     com.zalnetor.hikvideo2 com.zalnetor.liteav2)
# the PickerView stand-in in stubs/ reads its R as the library did
EXTRA=$(IFS=:; echo "${OWN[*]}:com.bigkoo.pickerview:${PK[*]}")
ASSETS=(-A src/main/assets); [ -d $T/jar-assets/assets ] && ASSETS+=(-A $T/jar-assets/assets)
aapt2 link --auto-add-overlay -I $FW --manifest src/main/AndroidManifest.xml "${R[@]}" -R $FLAT/app.zip "${ASSETS[@]}" \
  --java $GEN --extra-packages "$EXTRA" -o $T/resources.ap_
for p in com.zalnetor.thspatrol "${OWN[@]}"; do
  d=$GEN/${p//.//}; sed 's/public final class R {/public final class R2 {/' $d/R.java > $d/R2.java
done
mkdir -p $T/classes/com/android/tools
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$PWD/$T/resources.ap_" "$PWD/src/main/AndroidManifest.xml" \
  > $T/classes/com/android/tools/test_config.properties

# the backend stand-in: one key pair for every host the app calls, and a hosts file sending them here
S=$T/server; mkdir -p $S
HOSTS=$(grep -v '^#' stubs/server/hosts.txt | tr '\n' ' ')
if [ ! -f $S/server.jks ] || [ stubs/server/hosts.txt -nt $S/server.jks ]; then
  rm -f $S/server.jks
  keytool -genkeypair -keystore $S/server.jks -storepass patrol1 -keypass patrol1 -alias server -keyalg RSA \
    -keysize 2048 -validity 3650 -dname CN=patrol.example -ext "SAN=$(printf 'DNS:%s,' $HOSTS)IP:127.0.0.1" 2>/dev/null
fi
for h in $HOSTS; do echo "${PATROL_IP:-127.0.0.1} $h"; done > $S/hosts
