#!/usr/bin/env bash
# Called by maven-antrun-plugin in generate-sources, after dependency:copy-dependencies has put
# every AAR into target/aars/main (compile/runtime scope) and target/aars/test (test scope).
#  - puts every AAR's classes.jar (+ libs/*.jar) on the class path by unzipping it into
#    target/classes (main AARs) or target/test-classes (test-only AARs)
#  - runs Debian's aapt (v1) over the app's res/ + every AAR's res/, generating R.java for the
#    app package and (via --extra-packages) for every library package, all with the same ids
#  - writes com/android/tools/test_config.properties for Robolectric (binary resources mode)
set -euo pipefail
BASE=$1; TARGET=$2; FRAMEWORK=${3:-/usr/share/android-framework-res/framework-res.apk}
AARS=$TARGET/aars
GEN=$TARGET/generated-sources/r
OUT=$TARGET/android
# when its inputs (res, assets, manifest, AARs, R package lists, this script) are those of its last
# run, its outputs are kept as they are, so that the compilers find nothing changed
STAMP=$TARGET/android-res.md5
sum=$( { echo "$BASE $FRAMEWORK"; find "$BASE/src/main/res" "$BASE/src/main/assets" -type f | sort | xargs -d '\n' md5sum
  md5sum "$BASE/src/main/AndroidManifest.xml" "$BASE/tools/r-packages.txt" "$BASE/tools/r-aliases.py" "${BASH_SOURCE[0]}" "$AARS"/*/*.aar; } | md5sum)
if [ "$(cat "$STAMP" 2>/dev/null)" = "$sum" ] && [ -d "$GEN" ] && [ -f "$OUT/resources.ap_" ] \
    && [ -f "$TARGET/test-classes/com/android/tools/test_config.properties" ]; then
  echo "android-res: inputs unchanged, outputs kept"; exit 0
fi
rm -rf "$GEN" "$OUT" "$STAMP"; mkdir -p "$GEN" "$OUT" "$TARGET/classes" "$TARGET/test-classes"

# 1. unpack each AAR next to itself; its classes -> target/classes or target/test-classes
for scope in main test; do
  dest=$TARGET/classes; [ $scope = test ] && dest=$TARGET/test-classes
  for aar in "$AARS/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    dir=${aar%.aar}; rm -rf "$dir"
    unzip -qo "$aar" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' -d "$dir" 2>/dev/null || true
    # aapt2-only syntax that aapt v1 rejects, rewritten to equivalent v1 syntax:
    #  - <id name="x"/>  (lifecycle >= 2.3, savedstate >= 1.1, ...)  -> <item type="id" name="x"/>
    #  - <attr format="dimension" name="android:translationX"/> inside a declare-styleable
    #    (constraintlayout 2.x) -> drop the format: a framework attr is only referenced there
    #  - forward references "@id/x" to an id declared later as "@+id/x" (material >= 1.4 layouts)
    #    -> "@+id/x" (aapt v1 resolves ids in file order)
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
      find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] || continue
      unzip -qo "$jar" -d "$dest"
    done
  done
  rm -f "$dest/META-INF/MANIFEST.MF"   # keep META-INF/*.kotlin_module (kotlinc needs them)
done

# 2. resources: the first -S wins, so app res first, then each main AAR's res/ as overlay
res_args=(-S "$BASE/src/main/res")
pkgs=()
for d in $(find "$AARS/main" -mindepth 1 -maxdepth 1 -type d | sort); do
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    pkgs+=("$pkg")   # only libraries with resources need an R class
  fi
done
# the project's own R packages (every package whose R the sources name), all with the app's ids
while read -r pkg; do pkgs+=("$pkg"); done < "$BASE/tools/r-packages.txt"
extra=$(IFS=:; echo "${pkgs[*]}")

aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  "${res_args[@]}" \
  -I "$FRAMEWORK" \
  -A "$BASE/src/main/assets" \
  -J "$GEN" --extra-packages "$extra" \
  -F "$OUT/resources.ap_"

# the sources also read ids through R.ViewIds, R.IdRes, R.Id and R.ResourceIds: the ids under other names
find "$GEN" -name R.java -exec python3 "$BASE/tools/r-aliases.py" {} +

# 3. Robolectric build-system config (read from the test class path)
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASE/src/main/AndroidManifest.xml" | head -1)
mkdir -p "$TARGET/test-classes/com/android/tools"
cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PKG
PROPS
echo "android-res: $(( ${#res_args[@]} / 2 )) res dirs, R for $APP_PKG + ${#pkgs[@]} library packages"
echo "$sum" > "$STAMP"
