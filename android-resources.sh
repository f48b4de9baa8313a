#!/bin/sh
# Called by the pom with every AAR the build depends on: unpacks each one, puts its classes in
# target/classes and links the app's and the AARs' resources with aapt into R and target/saxhdvideo.ap_.
set -e
mkdir -p target/aar target/classes target/generated-sources/r
res="-S src/main/res"
packages=""
for aar in "$@"; do
    dir=target/aar/$(basename "$aar" .aar)
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        # aapt v1 wants <item type="id"> where some AARs write <id>
        [ -f "$dir/res/values/values.xml" ] && sed -i 's/<id /<item type="id" /g; s/<\/id>/<\/item>/g' "$dir/res/values/values.xml"
    fi
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d target/classes -x 'META-INF/*'
    [ -d "$dir/res" ] && res="$res -S $dir/res"
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    packages="$packages${packages:+:}$package"
done
aapt package -f -m --auto-add-overlay -J target/generated-sources/r -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk $res \
    --extra-packages "$packages" -F target/saxhdvideo.ap_
