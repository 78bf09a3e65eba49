#!/bin/bash
# Build step run by Maven (antrun, generate-sources): unpacks the AARs that the dependency plugin
# copied, puts their classes on the class path, and compiles the resources with Debian's aapt into
# R.java (for the app and every library) and the resource package Robolectric loads.
set -e
T=${1:-target}
rm -rf "$T/unpacked" "$T/assets" && mkdir -p "$T/unpacked" "$T/assets" "$T/classes" "$T/test-aar-classes" "$T/generated-sources/r"
RES=(-S src/main/res)
PKGS=()
for kind in aars test-aars; do
  dest="$T/classes"; [ "$kind" = test-aars ] && dest="$T/test-aar-classes"
  for aar in "$T/$kind"/*.aar; do
    [ -e "$aar" ] || continue
    d="$T/unpacked/$(basename "$aar" .aar)"
    mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -e "$jar" ] && unzip -qo "$jar" -d "$dest"
    done
    [ "$kind" = test-aars ] && continue
    [ -d "$d/assets" ] && cp -r "$d/assets/." "$T/assets/"
    case "$(basename "$aar")" in androidx.*) ;; *) [ -d "$d/res" ] && RES+=(-S "$d/res") ;; esac
    pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$pkg" ] && PKGS+=("$pkg")
  done
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  "${RES[@]}" -A "$T/assets" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" -F "$T/healthmonitor.ap_" --extra-packages "$EXTRA"
