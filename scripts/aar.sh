#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the AARs' classes on the class path and
# compiles the app's resources with every AAR's resources through Debian's aapt, making the
# app's R class and one R class per library package.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
X=$T/aar/x
rm -rf "$X" $T/generated-sources/aapt $T/aapt
mkdir -p "$X" $T/classes $T/test-classes $T/generated-sources/aapt $T/aapt
res_args=()
libs=()
for aar in $T/aar/main/*.aar $T/aar/test/*.aar; do
  name=$(basename "$aar" .aar)
  out=$T/classes
  if [[ $aar == $T/aar/test/* ]]; then
    [ -e "$T/aar/main/$name.aar" ] && continue
    out=$T/test-classes
  fi
  d=$X/$name
  mkdir -p "$d"
  unzip -q -o "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qq -o "$jar" -d "$out" -x 'META-INF/*' 2>/dev/null
  done
  if [ -d "$d/res" ]; then
    # aapt 1 rejects some forms that aapt 2 accepts
    find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g' {} +
    find "$d/res" -name '*.xml' -path '*/layout*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    res_args+=(-S "$d/res")
  fi
  [ -f "$d/R.txt" ] && [ -s "$d/R.txt" ] && libs+=("$d")
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res_args[@]}" -A src/main/assets \
  -J $T/generated-sources/aapt --output-text-symbols $T/aapt -F $T/aapt/resources.ap_
# One R class per library package, holding that library's symbols with the app's ids.
for d in "${libs[@]}"; do
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  dir=$T/generated-sources/aapt/${pkg//.//}
  [ -f "$dir/R.java" ] && continue
  mkdir -p "$dir"
  awk -v pkg="$pkg" '
    NR == FNR { key = $2 " " $3; $1 = $2 = $3 = ""; val[key] = substr($0, 4); next }
    { key = $2 " " $3; if (key in val) { types[$2] = types[$2] "    public static " ($1 == "int[]" ? "int[] " : "int ") $3 " = " val[key] ";\n" } }
    END {
      print "package " pkg ";\npublic final class R {"
      for (t in types) print "  public static final class " t " {\n" types[t] "  }"
      print "}"
    }' $T/aapt/R.txt "$d/R.txt" > "$dir/R.java"
done
