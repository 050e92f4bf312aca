#!/usr/bin/env bash
# Maven puts no AAR on a class path: this unpacks each AAR that target/aar holds, puts its classes
# in target/classes, and has Debian's aapt build R (the app's and each AAR's) and the resource file
# target/resources.ap_ from the app's res/ and every AAR's res/.
set -e
cd target/aar
mkdir -p ../classes ../generated-sources/r
res= packages=
for aar in *.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && mkdir "$dir" && (cd "$dir" && jar xf "../$aar")
  if [ -f "$dir/classes.jar" ]; then (cd ../classes && jar xf "../aar/$dir/classes.jar"); fi
  if [ -d "$dir/res" ]; then res="$res -S $dir/res"; fi
  packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
done
aapt package -f -m --auto-add-overlay -M ../../src/main/AndroidManifest.xml -S ../../src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${packages#:}" \
  -J ../generated-sources/r -F ../resources.ap_
