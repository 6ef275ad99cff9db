#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts each AAR's classes on the class paths,
# makes R with Debian's aapt from src/main/res and the AARs' resources, and points
# Robolectric at the manifest and the resource package.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
PKG=com.video.videorecord.backgroundvideorecorder
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"

res_args=() extra=()
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar/$name"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$T/classes" -x 'META-INF/*' || [ $? -eq 11 ]; fi
  done
  [ -d "$dir/res" ] || continue
  # aapt 1 with API 29 reads only what older resource tools wrote: rewrite the newer forms.
  find "$dir/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?$' -exec rm -rf {} +
  values=$(find "$dir/res" -path '*/values*' -name '*.xml')
  [ -n "$values" ] && perl -0 -i -pe '
    s{<id name=}{<item type="id" name=}g;
    s{<dimen name="([^"]+)">(-?[0-9.]+)</dimen>}{<item type="dimen" format="float" name="$1">$2</item>}g;
    s{<dimen name="([^"]+)">(-?[0-9.]+%)</dimen>}{<item type="dimen" format="fraction" name="$1">$2</item>}g;
    s{(<attr name="android:\w+")\s+format="[^"]*"}{$1}g;
    s{<attr format="[^"]*" (name="android:\w+")}{<attr $1}g;
    s{<attr name="android:lStar"\s*/>}{<attr name="android_lStar" format="float"/>}g;
  ' $values
  macros=$(perl -0 -ne 'while (/<macro name="([^"]+)">([^<]*)<\/macro>/g) { print "$1\t$2\n" }' < /dev/null $values)
  if [ -n "$macros" ]; then
    printf '%s\n' "$macros" > "$dir/macros.tsv"
    MACROS="$dir/macros.tsv" perl -0 -i -pe '
      BEGIN { local $/ = "\n"; open my $f, "<", $ENV{MACROS}; while (<$f>) { chomp; my ($k, $v) = split /\t/; $m{$k} = $v } }
      s{\s*<macro name="[^"]+">[^<]*</macro>}{}g;
      for my $i (1..5) { s{\@macro/([\w.]+)}{exists $m{$1} ? $m{$1} : "\@macro/$1"}ge }
    ' < /dev/null $(grep -rl 'macro' "$dir/res" --include='*.xml')
  fi
  find "$dir/res" -name '*.xml' ! -path '*/values*' -print0 |
    xargs -0 -r perl -i -pe 's{"\@id/}{"\@+id/}g; s{\s+android:lStar="[^"]*"}{}g'
  res_args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    extra+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

packages=$(printf '%s\n' "${extra[@]}" | grep -v "^$PKG\$" | sort -u | paste -sd: -)
aapt package -f --auto-add-overlay --no-version-vectors --no-crunch \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -I "$FRAMEWORK" \
  -m -J "$T/generated-sources/r" --custom-package "$PKG" --extra-packages "$packages" \
  -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$PKG
PROPS
