#!/usr/bin/env bash
# Unpacks the AARs that Maven copied (classes onto the class path, res for aapt), runs Debian's aapt
# to make R and the resource apk (with the assets/ that jars carry), and writes the test_config.properties
# that Robolectric reads.
# Called by maven-antrun-plugin at generate-sources with the build directory as $1.
set -euo pipefail
T=${1:-target}
ROOT=$(pwd)
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/aar-res"

unpack() { # $1 = folder of AARs, $2 = where their classes go
  local a name
  for a in "$1"/*.aar; do
    [ -e "$a" ] || continue
    name=$(basename "$a" .aar)
    if [ ! -d "$T/aar-res/$name" ] || [ "$a" -nt "$T/aar-res/$name" ]; then
      rm -rf "$T/aar-res/$name"; mkdir -p "$T/aar-res/$name"
      unzip -q -o "$a" 'classes.jar' 'res/*' 'AndroidManifest.xml' 'libs/*.jar' -d "$T/aar-res/$name" 2>/dev/null || true
      for j in "$T/aar-res/$name"/classes.jar "$T/aar-res/$name"/libs/*.jar; do
        if [ -e "$j" ]; then unzip -q -o "$j" -d "$2" -x 'META-INF/*' 2>/dev/null || true; fi
      done
    fi
  done
}
unpack "$T/aar" "$T/classes"
unpack "$T/aar-test" "$T/test-classes"

RES=() PKGS=()
for d in "$T"/aar-res/*/; do
  # AndroidX (brought by DFU and Play services) repeats the support library's attributes: its res stays out
  case "$(basename "$d")" in androidx.*) continue;; esac
  [ -f "$d/AndroidManifest.xml" ] || continue
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES+=(-S "$d/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
EXTRA=$(IFS=:; echo "${PKGS[*]}"):com.t.goalui:com.seldetro:com.solladex.imageselector

# An Android build puts the assets/ that jars carry (AMap's default marker and map styles) into the APK
rm -rf "$T/jar-assets"; mkdir -p "$T/jar-assets/assets"
for j in "$T"/jar/*.jar; do
  [ -e "$j" ] && { unzip -q -o "$j" 'assets/*' -d "$T/jar-assets" 2>/dev/null || true; }
done

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" -A src/main/assets -A "$T/jar-assets/assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  --extra-packages "$EXTRA"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$(cd "$T" && pwd)/resources.ap_
android_custom_package=com.alsavio.tgoal
EOF
