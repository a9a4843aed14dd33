#!/bin/sh
# Run by Maven (generate-sources) after the AARs are copied to target/aar: puts their classes on the
# class path, makes R (constant ids) and packs the resources for Robolectric.
set -eu
T=target; FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/generated-sources/r $T/classes $T/test-classes/com/android/tools $T/aar/x
for a in $T/aar/*.aar; do
  (cd $T/aar/x && rm -f classes.jar && jar xf "../${a##*/}" classes.jar && cd ../../classes && jar xf ../aar/x/classes.jar)
done
rm -f $T/classes/META-INF/MANIFEST.MF
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res \
  -I $FW --extra-packages core.sdk:com.facebook:kmobile.exoplayerview \
  -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<EOP
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=flix.movies.player2022
EOP
