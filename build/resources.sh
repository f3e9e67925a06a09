#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to <build>/aars, puts each classes.jar on the class path
# (<build>/classes) and links every library res/ with the app's by Debian's aapt into
# <build>/resources.ap_, writing R for the app and for every library package.
set -euo pipefail
out=$1
framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
gen=$out/generated-sources/r
mkdir -p "$out/aar" "$out/classes" "$gen"
stamp=$out/aar/.stamp
res_args=(-S "$base/src/main/res")
packages=()
for aar in "$out"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$out/aar/$name
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    (cd "$dir" && unzip -qo "$aar")
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && (cd "$out/classes" && unzip -qqo "$jar" -x 'META-INF/*')
    done
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
newest=$(find "$base/src/main/res" "$base/src/main/assets" "$base/src/main/AndroidManifest.xml" "$out/aars" -newer "$out/resources.ap_" 2>/dev/null | head -1 || true)
if [ -f "$out/resources.ap_" ] && [ -z "$newest" ] && [ -f "$gen/com/talnora/sneakercrush/R.java" ]; then
  exit 0
fi
rm -rf "$gen" && mkdir -p "$gen"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -J "$gen" -M "$base/src/main/AndroidManifest.xml" -I "$framework" -A "$base/src/main/assets" \
  "${res_args[@]}" --custom-package com.talnora.sneakercrush --extra-packages "$extra" \
  --rename-manifest-package sneakercrush.mobile.sc -F "$out/resources.ap_"
