#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (see pom.xml). Given the target directory:
#  1. unpacks the AARs that Maven copied to target/aar-files and puts their classes on the class path (target/classes);
#  2. copies the sources that compile (src/main/java and stubs/libs/, less the files named in left-out.txt) to target/app-src;
#  3. runs Debian's aapt over the app's and the libraries' resources: R classes and the resource APK for Robolectric.
set -euo pipefail
T=$1
cd "$(dirname "$0")/.."
mkdir -p "$T/classes" "$T/generated-sources/r"

for f in "$T"/aar-files/*.aar; do
  d="$T/aar/$(basename "$f" .aar)"
  [ -d "$d" ] || { mkdir -p "$d"; unzip -qo "$f" -d "$d"; }
done
for d in "$T"/aar/*/; do
  stamp="$T/classes/.aar-$(basename "$d")"
  [ -f "$stamp" ] && continue
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"
  done
  rm -f "$T/classes/module-info.class"
  touch "$stamp"
done

rm -rf "$T/app-src"
mkdir -p "$T/app-src"
cp -r src/main/java/. "$T/app-src/"
[ -d stubs/libs ] && cp -r stubs/libs/. "$T/app-src/"
sed -e 's/[[:space:]].*//' -e '/^$/d' -e '/^#/d' left-out.txt | while IFS= read -r p; do
  rm -f "$T/app-src/${p#src/main/java/}" "$T/app-src/${p#stubs/libs/}"
done

# aapt: the app's res first, then each library's; R for the app and for every library package
res=(-S src/main/res)
pkgs=()
while IFS= read -r d; do res+=(-S "$d"); done < <(python3 build/lib_res.py "$T/aar" "$T/lib-res")
for d in "$T"/aar/*/; do
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
extra=$(IFS=:; echo "${pkgs[*]}")
mkdir -p "$T/res-out"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" --custom-package pl.zalroto.dynoroad --extra-packages "$extra" \
  -F "$T/res-out/resources.ap_"
# android:lStar (API 31) is not in aapt1's framework: the libraries' code reads it at the index of their own lStar
find "$T/generated-sources/r" -name R.java -exec sed -i -E \
  's/^(\s*public static final int ColorStateListItem_lStar\s*=\s*([0-9]+);)/\1 public static final int ColorStateListItem_android_lStar=\2;/' {} +
