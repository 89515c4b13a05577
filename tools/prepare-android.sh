#!/bin/bash
# Called by exec-maven-plugin in the initialize phase.
#  1. explode every AAR that maven-dependency-plugin copied to target/aars
#  2. merge each AAR's classes.jar (+ libs/*.jar) into target/classes
#     (META-INF/*.kotlin_module are kept under unique names, services are concatenated)
#  3. run Debian's aapt over src/main/res + every AAR's res/ -> target/resources.ap_
#     and R.java for the app package and every library package (--extra-packages)
#  4. write com/android/tools/test_config.properties for Robolectric
set -euo pipefail
B=$1; T=$2; PKG=$3; EXTRA_R="${4:-}"   # EXTRA_R: ':'-separated packages of the project's own modules that get an R too
FW=/usr/share/android-framework-res/framework-res.apk
EXP=$T/aar-exploded; CLS=$T/classes; GEN=$T/generated-sources/r
uz() { unzip -q -o "$@" 2>/dev/null || [ $? -eq 11 ]; }   # 11 = nothing matched
# nothing to redo when the AARs, the manifest, the resources and these tools are as at the last run
stamp=$( (ls -l "$T"/aars; cat "$B/src/main/AndroidManifest.xml" "$B"/tools/*; find "$B/src/main/res" "$B/src/main/assets" -type f ! -name public.xml -exec md5sum {} + | sort; echo "$EXTRA_R") | md5sum | cut -d' ' -f1)
if [ -f "$T/resources.ap_" ] && [ -d "$GEN" ] && [ "$(cat "$T/prepare.stamp" 2>/dev/null)" = "$stamp" ]; then
  echo "prepare-android: up to date"; exit 0
fi
rm -rf "$EXP" "$GEN"; mkdir -p "$EXP" "$CLS/META-INF/services" "$GEN" "$T/test-classes/com/android/tools"
res=(); pkgs=()
for aar in "$T"/aars/*.aar; do
  n=$(basename "$aar" .aar); d=$EXP/$n
  mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    uz "$j" -d "$CLS" -x 'META-INF/*'
    m=$d/meta-$(basename "$j" .jar); mkdir -p "$m"
    uz "$j" 'META-INF/*' -d "$m"
    for k in "$m"/META-INF/*.kotlin_module; do [ -f "$k" ] && cp "$k" "$CLS/META-INF/${n}__$(basename "$k")"; done
    for s in "$m"/META-INF/services/*; do [ -f "$s" ] && { cat "$s"; echo; } >> "$CLS/META-INF/services/$(basename "$s")"; done
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && [ "$p" != "$PKG" ] && pkgs+=("$p")
  fi
done
python3 "$B/tools/aapt1-compat.py" $(printf '%s\n' "${res[@]}" | grep -v '^-S$')
for p in ${EXTRA_R//:/ }; do pkgs+=("$p"); done
python3 "$B/tools/pin-resources.py" "$B"
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" "${res[@]}" \
  -A "$B/src/main/assets" -I "$FW" -J "$GEN" --extra-packages "$extra" -F "$T/resources.ap_"
find "$GEN" -name R.java -print0 | xargs -0 perl -0pi -e 's#/\*.*?\*/##gs'   # drop aapt javadoc
# aapt1-compat drops android:lStar, but core's ColorStateListInflaterCompat (Toolbar, SwitchCompat, Material
# views) reads R.styleable.ColorStateListItem_android_lStar: give it the index of the library's own lStar
find "$GEN" -name R.java -print0 | xargs -0 perl -0pi -e 's/(public static final int ColorStateListItem_lStar\s*=\s*(\d+);)/$1\n        public static final int ColorStateListItem_android_lStar = $2;/ unless /ColorStateListItem_android_lStar/'
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$PKG
PROPS
echo "prepare-android: $(ls "$T"/aars/*.aar | wc -l) AARs, $(printf '%s\n' "${pkgs[@]}" | sort -u | wc -l) library R packages"
echo "$stamp" > "$T/prepare.stamp"
