#!/usr/bin/env bash
# Unpack AARs copied by maven-dependency-plugin and compile resources with aapt (v1).
#   $1 = project basedir, $2 = project build directory (target)
set -euo pipefail
BASE=$1; OUT=$2
AAPT=${AAPT:-aapt}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
X=$OUT/aar
GEN=$OUT/generated-sources/r
rm -rf "$X" "$GEN"; mkdir -p "$X/main" "$X/test" "$GEN" "$OUT/classes"

unpack() { # $1 = .aar, $2 = dest
  mkdir -p "$2"; (cd "$2" && unzip -qo "$1")
  # aapt1 predates the <id name="x"/> shorthand that aapt2 accepts; rewrite it to <item type="id"/>
  if [ -d "$2/res" ]; then
    find "$2/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
  fi
}

S_ARGS=(); PKGS=()
for f in "$OUT"/aar-files/main/*.aar; do
  n=$(basename "$f" .aar); d=$X/main/$n
  unpack "$f" "$d"
  # compile + test class path: library classes go into target/classes (javac and surefire both see it)
  (cd "$OUT/classes" && unzip -qo "$d/classes.jar" -x 'META-INF/*')
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && (cd "$OUT/classes" && unzip -qo "$j" -x 'META-INF/*'); done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then S_ARGS+=(-S "$d/res"); fi
  # every library that has an R.txt gets its own R class (same ids) via --extra-packages
  if [ -s "$d/R.txt" ]; then PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
done
# test-only AARs (androidx.test:monitor, espresso-idling-resource): classes.jar goes on surefire's class path
for f in "$OUT"/aar-files/test/*.aar; do
  n=$(basename "$f" .aar); [ -e "$OUT/aar-files/main/$n.aar" ] && continue
  unpack "$f" "$X/test/$n"
done

ASSETS=(); [ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
EXTRA=$(IFS=:; echo "${PKGS[*]}")
"$AAPT" package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${S_ARGS[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK" \
  -J "$GEN" --custom-package resources --extra-packages "$EXTRA" \
  -F "$OUT/resources.ap_"
