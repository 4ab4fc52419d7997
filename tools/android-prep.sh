#!/usr/bin/env bash
# Android build step for Maven, run by maven-antrun-plugin in generate-sources after
# maven-dependency-plugin has copied the AARs to BUILD/aar-files/{main,test}/. It
#  1. unpacks each AAR to BUILD/aar/{main,test}/<groupId>.<artifactId>-<version>/
#  2. extracts each AAR's classes.jar and libs/*.jar into BUILD/classes (main AARs) or
#     BUILD/test-classes (test-only AARs): Maven puts both dirs on its class paths
#  3. compiles src/main/res (a copy in BUILD/app/res) plus every AAR's res/ with Debian's aapt
#     (v10, API-29 framework-res.apk), after rewriting three aapt2-only forms (see below):
#       BUILD/android/resources.ap_   compiled resources + binary manifest, for Robolectric
#       BUILD/android/R.txt           every resource symbol with its final id
#       BUILD/generated-sources/r/    R.java for the app package and the extra own packages (all
#                                     symbols), and for each library package (only the symbols of
#                                     its own R.txt, with the final ids, as Gradle does); the
#                                     pom's antrun step compiles them into BUILD/classes
#  4. writes BUILD/test-classes/com/android/tools/test_config.properties for Robolectric
# usage: android-prep.sh BASEDIR BUILD APP_PACKAGE [EXTRA_OWN_PACKAGES colon-separated]
set -euo pipefail
BASEDIR=$1; BUILD=$2; APP_PKG=$3; EXTRA=${4:-}
AAPT=${AAPT:-aapt}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
OUT=$BUILD/android
GEN=$BUILD/generated-sources/r
for tool in "$AAPT" unzip awk sed; do
  command -v "$tool" >/dev/null || { echo "android-prep.sh: $tool not found (apt-get install aapt android-framework-res unzip)" >&2; exit 1; }
done
[ -f "$FRAMEWORK" ] || { echo "android-prep.sh: $FRAMEWORK not found (apt-get install android-framework-res)" >&2; exit 1; }

# 1 + 2: unpack the AARs, extract their classes
for scope in main test; do
  if [ "$scope" = main ]; then classes=$BUILD/classes; else classes=$BUILD/test-classes; fi
  rm -rf "$BUILD/aar/$scope"; mkdir -p "$BUILD/aar/$scope" "$classes"
  for aar in "$BUILD/aar-files/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    dir=$BUILD/aar/$scope/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -e "$jar" ]; then unzip -q -o "$jar" -d "$classes"; fi
    done
  done
  rm -f "$classes/module-info.class" "$classes/META-INF/MANIFEST.MF" "$classes"/META-INF/versions/*/module-info.class
done
# the copies are not needed any more; removing them keeps an AAR of an older version (after a
# version change without "mvn clean") from being unpacked beside the new one next time
rm -rf "$BUILD/aar-files"

# 3: resources. The res/ of AARs is written for aapt2, and so may the app's own be; forms that
# aapt v1 rejects are rewritten in copies (the app's res/ is copied to BUILD/app/res first):
#   <id name="x"/>                                        -> <item type="id" name="x"/>
#   <attr format="..." name="android:x"/> in a styleable  -> <attr name="android:x"/>
#   "@id/x" in layouts etc. (aapt v1 resolves no id that is declared only further on) -> "@+id/x"
rm -rf "$BUILD/app"; mkdir -p "$BUILD/app"
if [ -d "$BASEDIR/src/main/res" ]; then cp -r "$BASEDIR/src/main/res" "$BUILD/app/res"; fi
find "$BUILD/aar/main" "$BUILD/app" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -E -i \
  -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
  -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g'
find "$BUILD/aar/main" "$BUILD/app" -path '*/res/*' ! -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i \
  -e 's#"@id/#"@+id/#g'

rm -rf "$GEN" "$OUT"; mkdir -p "$GEN" "$OUT" "$OUT/lib-symbols" "$BUILD/test-classes/com/android/tools"
args=()
[ -d "$BUILD/app/res" ] && args+=(-S "$BUILD/app/res")
[ -d "$BASEDIR/src/main/assets" ] && args+=(-A "$BASEDIR/src/main/assets")
# library res dirs after the app's own: with several -S, aapt keeps the first definition it meets
for dir in $(ls -d "$BUILD/aar/main"/*/ 2>/dev/null | sort); do
  dir=${dir%/}
  [ -f "$dir/AndroidManifest.xml" ] || continue
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  # the symbols each library package's R needs (several AARs may share a package)
  if [ -n "$pkg" ] && [ -s "$dir/R.txt" ]; then cat "$dir/R.txt" >> "$OUT/lib-symbols/$pkg"; fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then args+=(-S "$dir/res"); fi
  if [ -d "$dir/assets" ] && [ -n "$(ls -A "$dir/assets")" ]; then args+=(-A "$dir/assets"); fi
done
extra=$(tr ':' '\n' <<<"$EXTRA" | grep -v -x -e '' -e "$APP_PKG" | awk '!seen[$0]++' | paste -sd: -)
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" -I "$FRAMEWORK" "${args[@]}" \
  ${extra:+--extra-packages "$extra"} \
  -J "$GEN" -F "$OUT/resources.ap_" --output-text-symbols "$OUT"
# R.java of the app's packages: drop aapt's long javadoc comments (a third of the size)
find "$GEN" -name R.java -print0 | xargs -0 sed -i -E -e '/^[[:space:]]*\/\*/,/\*\//d' -e '/^[[:space:]]*$/d'

# library R classes: the library's own R.txt symbols, with the final values from aapt's R.txt
for f in "$OUT"/lib-symbols/*; do
  [ -e "$f" ] || continue
  pkg=$(basename "$f")
  [ "$pkg" = "$APP_PKG" ] && continue
  case ":$extra:" in *":$pkg:"*) continue;; esac
  mkdir -p "$GEN/${pkg//.//}"
  awk -v pkg="$pkg" '
    FNR == NR { final[$2 " " $3] = $0; next }          # aapt R.txt: "int[] styleable X { 0x.. }"
    !(($2 " " $3) in final) || seen[$2 " " $3]++ { next }
    { line = final[$2 " " $3]; n = split(line, w, " ")
      if (!(w[2] in types)) { types[w[2]] = 1; order[++nt] = w[2] }
      if (w[1] == "int[]") { v = line; sub(/^[^{]*/, "", v); decl = "public static final int[] " w[3] " = " v ";" }
      else decl = "public static final int " w[3] " = " w[4] ";"
      body[w[2]] = body[w[2]] "    " decl "\n" }
    END { print "package " pkg ";"; print "public final class R {"
          for (i = 1; i <= nt; i++) { t = order[i]; print "  public static final class " t " {"; printf "%s", body[t]; print "  }" }
          print "}" }' "$OUT/R.txt" "$f" > "$GEN/${pkg//.//}/R.java"
done

# 4: where Robolectric finds the manifest and the compiled resources
cat > "$BUILD/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PKG
PROPS
echo "android-prep.sh: $(grep -c . "$OUT/R.txt") resource symbols; R classes for $APP_PKG${extra:+:$extra} and $(ls "$OUT/lib-symbols" | wc -l) library packages"
