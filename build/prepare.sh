#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): jetifies the AARs built on the old support library, unpacks every AAR
# (classes into target/classes, res for aapt) and generates the R classes with Debian's aapt.
# Usage: build/prepare.sh <class path of the jetifier>
set -euo pipefail
T=target
mkdir -p $T/aars $T/aar $T/aar-classes $T/classes $T/generated-sources/r
for f in $T/support-aars/*.aar; do
  rm -rf "$T/aars/$(basename "$f")" "$T/aar/$(basename "$f" .aar)"
  out=$T/aars/$(basename "$f" .aar)-jetified.aar
  [ -s "$out" ] || java -cp "$1" build/Jetify.java "$f" "$out"
done
pkgs=()
resdirs=()
for f in $T/aars/*.aar; do
  d=$T/aar/$(basename "$f" .aar)
  if [ ! -f "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"
    (cd "$d" && unzip -qo "../../../$f" && touch .done)
    [ -f "$d/classes.jar" ] && (cd $T/aar-classes && unzip -qo "../../$d/classes.jar" -x 'META-INF/*' 2>/dev/null || true)
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && (cd $T/aar-classes && unzip -qo "../../$j" -x 'META-INF/*' 2>/dev/null || true); done
  fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then resdirs+=(-S "$d/res"); fi
done
cp -r $T/aar-classes/. $T/classes/
extra="cn.com.broadlink.unify.app:cn.com.broadlink.uiwidget:cn.com.broadlink.unify.libs.multi_language"
for p in "${pkgs[@]}"; do [ -n "$p" ] && extra="$extra:$p"; done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" \
  --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk \
  $( [ -d src/main/assets ] && echo "-A src/main/assets" ) -J $T/generated-sources/r -F $T/resources.ap_
# aapt writes a Manifest class for the permissions; the source tree holds cn.com.broadlink.unify.app.Manifest itself.
rm -f $T/generated-sources/r/cn/com/broadlink/unify/app/Manifest.java
