#!/bin/sh
# Unpacks each AAR (its classes go to target/classes) and compiles the resources into R and resources.ap_.
set -e
target=$1
cd "$target/aar"
for f in *.aar; do
  d=${f%.aar}
  unzip -qo "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d ../classes -x 'META-INF/*'
done
cd - >/dev/null
res="-S src/main/res"
pkgs="com.garneren.business.mine:com.garneren.business.push:com.garneren.business.search:com.garneren.business.service:com.garneren.business.weather:com.garneren.lib.picture:com.garneren.lib.share:com.garneren.shunyi.business.more:com.garneren.shunyi.business.user:com.garneren.shunyi.company.business:com.pingan.carowner.carplugin:com.valvabex.spileboard:com.pingan.smt.servicepool"
for d in "$target"/aar/*/; do
  [ -d "$d/res" ] && res="$res -S $d/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $res \
  -I /usr/share/android-framework-res/framework-res.apk -A src/main/assets \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" --extra-packages "$pkgs"
