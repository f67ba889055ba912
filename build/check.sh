#!/bin/bash
# Quick whole-tree check for developers: links src/main/res with aapt2 and compiles every source
# (src/main/java, stubs/java, R/R2) into the given folder with javac, without annotation
# processors, and writes javac's messages to <folder>/errors.txt. Needs one full `mvn compile` first
# (for target/flat and target/classes) and the class path in target/cp.txt
# (mvn dependency:build-classpath -Dmdep.outputFile=target/cp.txt).
set -e
cd "$(dirname "$0")/.."
OUT=${1:?usage: build/check.sh OUTDIR}; mkdir -p "$OUT"; OUT=$(cd "$OUT" && pwd)
rm -rf "$OUT/gen" "$OUT/classes"; mkdir -p "$OUT/gen" "$OUT/classes"
FW=/usr/share/android-framework-res/framework-res.apk
aapt2 compile --dir src/main/res -o "$OUT/app.zip"
R=(); for z in target/flat/*.zip; do [ "$(basename $z)" = app.zip ] || R+=(-R "$z"); done
EXTRA=$(cd target/generated-sources/r && find . -name R.java | sed "s|^\./||; s|/R.java$||; s|/|.|g" | grep -vx com.zalnetor.thspatrol | sort -u | paste -sd:):com.bigkoo.pickerview
aapt2 link --auto-add-overlay -I $FW --manifest src/main/AndroidManifest.xml "${R[@]}" -R "$OUT/app.zip" \
  --java "$OUT/gen" --extra-packages "$EXTRA" -o "$OUT/res.ap_" 2> "$OUT/errors.txt" || { cat "$OUT/errors.txt"; exit 1; }
for f in $(find "$OUT/gen" -name R.java); do sed 's/public final class R {/public final class R2 {/' $f > ${f%R.java}R2.java; done
find src/main/java stubs/java "$OUT/gen" -name '*.java' > "$OUT/sources.txt"
javac -encoding UTF-8 -nowarn -proc:none -Xmaxerrs 100000 -d "$OUT/classes" \
  -cp "$(cat target/cp.txt):target/classes" @"$OUT/sources.txt" 2>> "$OUT/errors.txt" || true
echo "$(grep -c 'error:' "$OUT/errors.txt") errors, see $OUT/errors.txt"
