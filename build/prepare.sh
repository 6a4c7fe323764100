#!/usr/bin/env bash
# Run by Maven (generate-sources): unzips the classes of each AAR, rewrites a copy of each AAR's
# resources into what Debian's aapt v1 reads, and has aapt make R for the app and every library
# package, plus the resource package (target/customerclub.ap_) that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf $T/aar-classes $T/test-aar-classes $T/aar-res $T/generated-sources/r
mkdir -p $T/aar-classes $T/test-aar-classes $T/aar-res $T/generated-sources/r

unpack_classes() { # aar, destination
  local tmp; tmp=$(mktemp -d)
  unzip -q -o "$1" 'classes.jar' 'libs/*.jar' -d "$tmp" 2>/dev/null || true
  for jar in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"
  done
  rm -rf "$tmp"
}

main_aars=$(tr ':' '\n' < $T/aar-main.txt)
res_args=(-S src/main/res)
packages=()
n=0
for aar in $main_aars; do
  unpack_classes "$aar" $T/aar-classes
  n=$((n + 1))
  dir=$T/aar-res/$n
  mkdir -p "$dir"
  unzip -q -o "$aar" 'res/*' AndroidManifest.xml -d "$dir" 2>/dev/null || true
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  [ -d "$dir/res" ] || continue
  perl -e '
    use File::Find;
    my $root = shift; my (%macro, @files);
    find(sub { push @files, $File::Find::name if -f && /\.xml$/ }, $root);
    for my $f (@files) {
      open my $h, "<", $f or die; local $/; my $x = <$h>; close $h;
      while ($x =~ /<macro name="([^"]+)">([^<]*)<\/macro>/g) { $macro{$1} = $2 }
    }
    for my $f (@files) {
      open my $h, "<", $f or die; local $/; my $x = <$h>; close $h;
      my $values = $f =~ m{/values[^/]*/};
      $x =~ s/<macro name="[^"]+">[^<]*<\/macro>//g;
      $x =~ s/\@macro\/([\w.]+)/exists $macro{$1} ? $macro{$1} : "\@macro\/$1"/ge;
      if ($values) {
        $x =~ s/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;
        $x =~ s/<id name="([^"]+)"\s*>\s*<\/id>/<item type="id" name="$1"\/>/g;
        $x =~ s/(<attr name="android:\w+") format="[^"]*"/$1/g;
        $x =~ s/<attr format="[^"]*" (name="android:\w+")/<attr $1/g;
        $x =~ s/<dimen name="([^"]+)">([^<]*%)<\/dimen>/<item type="dimen" format="fraction" name="$1">$2<\/item>/g;
      } else {
        $x =~ s/"\@id\//"\@+id\//g;
      }
      open $h, ">", $f or die; print $h $x; close $h;
    }' "$dir/res"
  res_args+=(-S "$dir/res")
done

# Test-only AARs (androidx.test): classes only, for surefire.
for aar in $(tr ':' '\n' < $T/aar-test.txt); do
  grep -qxF "$aar" <<< "$main_aars" || unpack_classes "$aar" $T/test-aar-classes
done

extra=$(printf '%s\n' "${packages[@]}" | grep -v '^$' | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res_args[@]}" \
  -I $T/android-all-14.jar -J $T/generated-sources/r --extra-packages "$extra" \
  -F $T/customerclub.ap_
