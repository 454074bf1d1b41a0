#!/usr/bin/perl
# Stand-in for Oracle's authoring script doccnvrt3.pl (not in the repository), as the
# AuthoringWizard calls it: doccnvrt3.pl -nobackup [-removefonts | -setfont "f1,f2,f3"] <htmldir> <book>.oht
# It removes the [[context]] topic tags that grifter.pl put in, applies the font option to the
# HTML files and writes <htmldir>/<book>.oht, mapping each tag's context string to its file (a
# file without tags is mapped by its name without extension).
use strict;
my ($remove, $setfont);
while (@ARGV && $ARGV[0] =~ /^-/) {
    my $opt = shift;
    if ($opt eq '-removefonts') { $remove = 1; }
    elsif ($opt eq '-setfont') { ($setfont = shift) =~ s/"//g; }
}
my ($htmldir, $oht) = @ARGV;
opendir(my $dh, $htmldir) or die "doccnvrt3.pl: $htmldir: $!\n";
my @files = sort grep { /\.html?$/i } readdir($dh);
closedir($dh);
my @map;
foreach my $f (@files) {
    open(my $in, '<', "$htmldir/$f") or next;
    local $/; my $text = <$in>; close($in);
    my @ids = ($text =~ /\[\[([^\]]+)\]\]/g);
    if (!@ids) { (my $id = $f) =~ s/\.[^.]*$//; @ids = ($id); }
    push(@map, map { "$_ = $f\n" } @ids);
    $text =~ s/\[\[[^\]]+\]\]//g;
    if ($remove) { $text =~ s/<\/?font\b[^>]*>//gi; }
    elsif (defined $setfont) { $text =~ s/(<font\b[^>]*\bface=)("[^"]*"|\S+?)(?=[\s>])/$1"$setfont"/gi; }
    open(my $out, '>', "$htmldir/$f") or die "doccnvrt3.pl: $f: $!\n";
    print $out $text; close($out);
}
open(my $map, '>', "$htmldir/$oht") or die "doccnvrt3.pl: $oht: $!\n";
print $map "<ID_MAP>\n";
print $map @map;
print $map "</ID_MAP>\n";
close($map);
